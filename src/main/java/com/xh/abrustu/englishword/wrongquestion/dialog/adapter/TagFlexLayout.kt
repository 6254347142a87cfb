/*
 * Shows a titled group of selectable tags in a wrapping flexbox list and enforces single or
 * multiple choice on them. updateData stores the LabelInfoBean, which supplies the title, the
 * choice mode through selectMin and selectMax, and the labels. When there are more than MAX_COUNT
 * labels, it first shows a shortened list that ends in a more item. A more tap sets isOpen and
 * shows the full list; a choose tap toggles selection according to the current mode. initView
 * creates flexTagAdapter, so it must run before updateData; selectDataList then reports the
 * selected items of the shown list.
 */
package com.xh.abrustu.englishword.wrongquestion.dialog.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.math.R
import com.xh.brush.view.base.BaseFrameLayout
import com.xh.common.bean.LabelBean
import com.xh.common.bean.LabelInfoBean
import com.xh.common.util.ToastUtil
import com.xh.common.widget.FontTextView

/**
 * *
 * 功能描述：标签类，包含标题及选项
 *
 */
class TagFlexLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout(context, attrs) {

    private var mLabelInfoBean: LabelInfoBean? = null

    /**
     * 精简列表 用于控制更多展示
     */
    private var shrinkList: MutableList<LabelBean>? = ArrayList()
    private var originList: List<LabelBean>? = ArrayList()

    /**
     * Once this is true it stays true, so later updateData calls show the full list instead of the
     * shortened one.
     */
    var isOpen: Boolean = false
    override fun initView() {
        AppMethodBeat.i(2862)
        super.initView()
        flexTagAdapter = TagFlexAdapter(rootView.context)
        val layoutManager = FlexboxLayoutManager(rootView.context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.STRETCH
        }
        rootView.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = flexTagAdapter

        AppMethodBeat.o(2862)
    }

    override fun initListener() {
        AppMethodBeat.i(2863)
        super.initListener()
        flexTagAdapter.setOnItemChildViewClickListener { childView, position, childViewType, data ->
            AppMethodBeat.i(2883)
            // The item is looked up by position from the adapter, and the callback's data argument
            // is not used. The item is passed to onChildViewClick before the selection handling
            // below.
            val curData = flexTagAdapter.getItem(position)
            onChildViewClick(childView, childViewType, curData)
            when (childViewType) {
                ITEM_CLICK_MORE -> {
                    isOpen = true
                    // The full list holds the same LabelBean objects as the shortened one, so
                    // selections made before expanding are kept.
                    updateView(originList)
                }
                ITEM_CLICK_CHOOSE -> {
                    checkChosenCount(curData)
                }
                else -> {
                }
            }
            AppMethodBeat.o(2883)
        }
        AppMethodBeat.o(2863)
    }

    private fun checkChosenCount(data: LabelBean) {
        AppMethodBeat.i(2865)

        if (isSingleChoose()) {
            updateSingle(data)
        } else {
            //多选
            updateMulti(data)
        }
        AppMethodBeat.o(2865)
    }

    /**
     * 多选时  选中取消
     */
    private fun updateMulti(data: LabelBean) {
        AppMethodBeat.i(2866)
        //已选择数量
        var hasSelectedCount = 0
        //选择上限
        var selectLimit = 0
        flexTagAdapter.list.forEach {
            if (it.isSelected) {
                hasSelectedCount++
            }
        }
        mLabelInfoBean?.let {
            selectLimit = it.selectMax
        }
        // Only items in the shown list are counted. Without a LabelInfoBean the limit stays 0, so
        // no unselected item can be chosen, while a tap on a selected item always deselects it.
        // For example, with selectMax 3 and three items chosen, a tap on a fourth only shows the
        // toast.
        if (!data.isSelected && hasSelectedCount >= selectLimit) {
            ToastUtil.showToastMessage(context, "最多选择$selectLimit" + "个")
        } else {
            data.isSelected = !data.isSelected
            flexTagAdapter.notifyDataSetChanged()
        }
        AppMethodBeat.o(2866)
    }

    /**
     * 单选时  取消已选项 取当前目标数据
     */
    private fun updateSingle(data: LabelBean) {
        AppMethodBeat.i(2868)
        // Every item is cleared first, so exactly one stays selected. Tapping the selected item
        // again leaves it selected.
        flexTagAdapter.list.forEach {
            it.isSelected = false
        }
        data.isSelected = true
        flexTagAdapter.notifyDataSetChanged()
        AppMethodBeat.o(2868)
    }

    private fun isSingleChoose(): Boolean {
        AppMethodBeat.i(2870)
        // Single choice applies only when selectMin and selectMax are both 1; min 1 with max 3 is
        // treated as multiple choice.
        val result = mLabelInfoBean != null && (mLabelInfoBean?.selectMin ?: 0) == 1 && mLabelInfoBean?.selectMin == mLabelInfoBean?.selectMax
        AppMethodBeat.o(2870)
        return result
    }

    private lateinit var flexTagAdapter: TagFlexAdapter

    fun updateData(labelInfoBean: LabelInfoBean) {
        AppMethodBeat.i(2873)
        mLabelInfoBean = labelInfoBean
        labelInfoBean.apply {
            originList = labelList
            // Elvis binds tighter than >, so a null list counts as size 0. For example, 10 labels
            // give a shortened list of the first 7 plus the more item, 8 entries in all.
            val shouldShrink = originList?.size ?: 0 > MAX_COUNT
            if (shouldShrink) {
                // toMutableList copies the sublist, so adding the more item leaves labelList
                // unchanged. When no shrinking is needed, an earlier shrinkList is left as it is
                // but not shown.
                shrinkList = originList?.subList(0, MAX_COUNT)?.toMutableList()
                val more = LabelBean(KEY_MORE, "更多 v")
                shrinkList?.add(more)
            }
            updateTitle(this)
            val updateList = if (!isOpen && shouldShrink) {
                shrinkList
            } else {
                originList
            }
            updateView(updateList)
        }
        AppMethodBeat.o(2873)
    }

    private fun updateTitle(labelInfoBean: LabelInfoBean) {
        AppMethodBeat.i(2875)
        // With an empty name the title row keeps its current visibility. The required marker
        // appears only when at least one choice is needed, that is when selectMin is above 0.
        if (labelInfoBean.name.isNotEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.ll_title).visibility = VISIBLE
            rootView.findViewById<FontTextView>(R.id.ft_need).visibility = if (labelInfoBean.selectMin <= 0) GONE else VISIBLE
            rootView.findViewById<FontTextView>(R.id.ft_name).text = labelInfoBean.name
        }
        AppMethodBeat.o(2875)
    }

    private fun updateView(dataList: List<LabelBean>?) {
        AppMethodBeat.i(2876)
        // Replaces the whole adapter list and redraws every item without any diffing.
        flexTagAdapter.list = dataList
        flexTagAdapter.notifyDataSetChanged()
        AppMethodBeat.o(2876)
    }

    val selectDataList: List<LabelBean>?
        get() {
            AppMethodBeat.i(2878)
            val selectLabel: MutableList<LabelBean> = ArrayList()
            // Only the list currently shown is read, so while it is collapsed, labels beyond the
            // first MAX_COUNT are not considered. The more item is never selected by taps, because
            // more clicks do not toggle selection.
            flexTagAdapter.list?.forEach {
                if (it.isSelected) selectLabel.add(it)
            }
            AppMethodBeat.o(2878)
            return selectLabel
        }

    override fun layoutId(): Int {
        return R.layout.layout_flex_tag
    }

    companion object {
        const val ITEM_CLICK_MORE = 2
        const val ITEM_CLICK_CHOOSE = 1
        const val MAX_COUNT = 7
        const val KEY_MORE = "-1"
    }

    init {
        AppMethodBeat.i(2859)
        AppMethodBeat.o(2859)
    }
}
