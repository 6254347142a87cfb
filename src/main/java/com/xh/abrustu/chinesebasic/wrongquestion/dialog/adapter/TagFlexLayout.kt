/*
 * Shows a titled group of labels in a wrapping flex list and tracks which ones the user selects.
 * updateData() loads a LabelInfoBean. When there are more than MAX_COUNT labels, it first shows
 * them cut short with a synthetic "more" item, and tapping that item expands the list. Tag taps go
 * through checkChosenCount(), which applies single-choice or capped multi-choice rules against
 * originList, and selectDataList reads the selections back from that same list.
 */
package com.xh.abrustu.chinesebasic.wrongquestion.dialog.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.xh.abrustu.chinesebasic.R.id
import com.xh.abrustu.math.R
import com.xh.brush.view.base.BaseFrameLayout
import com.xh.common.bean.LabelBean
import com.xh.common.bean.LabelInfoBean
import com.xh.common.util.ToastUtil
import com.xh.common.widget.FontTextView

class TagFlexLayout : BaseFrameLayout {
    private lateinit var flexTagAdapter: TagFlexAdapter
    private var mLabelInfoBean: LabelInfoBean? = null
    private var shrinkList: MutableList<LabelBean>? = ArrayList()
    private var originList: MutableList<LabelBean>? = ArrayList()
    /**
     * Never reset here, so once expanded, every later updateData() shows the full list.
     */
    var isOpen = false

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs)

    override fun layoutId(): Int {
        return R.layout.layout_flex_tag
    }

    override fun initView() {
        super.initView()
        flexTagAdapter = TagFlexAdapter(rootView.getContext())
        // Row direction with wrapping lays tags left to right and starts a new line when a row is
        // full, so the widths set by the adapter decide how many tags fit per line.
        val manager = FlexboxLayoutManager(rootView.getContext())
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.alignItems = AlignItems.STRETCH
        rootView.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(manager)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).setAdapter(flexTagAdapter)
    }

    override fun initListener() {
        super.initListener()
        flexTagAdapter.setOnItemChildViewClickListener { v, position, childId, data ->
            val labelBean = flexTagAdapter.getItem(position)
            onChildViewClick(v, childId, labelBean)
            when (childId) {
                ITEM_CLICK_CHOOSE -> checkChosenCount(labelBean)
                ITEM_CLICK_MORE -> {
                    isOpen = true
                    updateView(originList)
                }
            }
        }
    }

    /**
     * 更新点击项的选中状态
     */
    private fun checkChosenCount(data: LabelBean) {
        if (isSingleChoose) {
            updateSingle(data)
            return
        }
        updateMulti(data)
    }

    /**
     * 多选情况可以多次进行选择  不能超过数据限制
     */
    private fun updateMulti(data: LabelBean) {
        var count = 0
        // This counts the full list, so labels hidden while collapsed are counted too.
        for (item in originList.orEmpty()) {
            if (item.isSelected) count++
        }

        // Example: with a cap of 3 and 3 already selected, tapping a fourth label only shows the
        // toast. Tapping a selected label still deselects it.
        val maxChoose: Int = mLabelInfoBean?.getSelectMax() ?: 0

        if (!data.isSelected) {
            if (count >= maxChoose) {
                ToastUtil.showToastMessage(context, "最多选择$maxChoose" + "个")
                return
            }
        }
        data.isSelected = !data.isSelected
        flexTagAdapter.notifyDataSetChanged()
    }

    /**
     * 单选只能选择一个
     */
    private fun updateSingle(data: LabelBean) {
        // Clearing every label first leaves exactly one selected. Tapping the label that is
        // already selected keeps it selected.
        for (item in originList.orEmpty()) {
            item.isSelected = false
        }

        data.isSelected = true
        flexTagAdapter.notifyDataSetChanged()
    }

    /**
     * 最大选择数量为1
     */
    private val isSingleChoose: Boolean
        /**
         * A min of 0 with a max of 1 is not single choice. It goes through updateMulti(), which
         * also caps at one but allows deselecting.
         */
        private get() = mLabelInfoBean != null && mLabelInfoBean?.getSelectMin() == 1 && mLabelInfoBean?.getSelectMin() == mLabelInfoBean?.getSelectMax()

    fun updateData(labelInfoBean: LabelInfoBean) {
        mLabelInfoBean = labelInfoBean
        originList = labelInfoBean.getLabelList()
        // Example: 10 labels show the first 7 plus "更多 v", while 7 or fewer are shown as they are.
        val isShrinkList = originList?.size?:0 > MAX_COUNT
        if (isShrinkList) {
            // toMutableList() copies the references, so selecting a tag while collapsed also marks
            // it in originList. The "more" item is added only to this copy.
            shrinkList = originList?.subList(0, MAX_COUNT)?.toMutableList()
            shrinkList?.add(LabelBean(KEY_MORE, "更多 v"))
        }
        updateTitle(labelInfoBean)
        updateView(if (isOpen || !isShrinkList) originList else shrinkList)
    }

    private fun updateTitle(labelInfoBean: LabelInfoBean) {
        val isShowTitle = labelInfoBean.getName().length > 0
        if (isShowTitle) {
            rootView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
            // ft_need appears only when selectMin is above 0. With an empty name the title views
            // are left unchanged.
            rootView.findViewById<View>(R.id.ft_need).visibility = if (labelInfoBean.getSelectMin() <= 0) View.GONE else View.VISIBLE
            rootView.findViewById<FontTextView>(R.id.ft_name).setText(labelInfoBean.getName())
        }
    }

    private fun updateView(dataList: MutableList<LabelBean>?) {
        flexTagAdapter.setList(dataList)
        flexTagAdapter.notifyDataSetChanged()
    }

    /**
     * Built fresh on each read, in originList order. The "more" item never appears here because it
     * lives only in shrinkList.
     */
    val selectDataList: MutableList<LabelBean>
        get() {
            val selectLabelList: MutableList<LabelBean> = ArrayList()
            // Reads the full list, so selected labels hidden while collapsed are returned too.
            originList?.forEach {
                if (it.isSelected) {
                    selectLabelList.add(it)
                }
            }
            return selectLabelList
        }

    companion object {
        const val KEY_MORE = "-1"
        const val MAX_COUNT = 7
        const val ITEM_CLICK_CHOOSE = 1
        const val ITEM_CLICK_MORE = 2
    }
}
