/*
 * Shows a titled set of selectable tags in a wrapping flexbox RecyclerView and keeps their
 * selection state. updateData stores the LabelInfoBean and, when it holds more than MAX_COUNT
 * labels, shows a shortened copy ending in a More entry; tapping that entry shows the full list.
 * Tapping a normal tag toggles it, either as a single choice or as a multi choice capped at
 * selectMax. flexTagAdapter is created in initView, so initListener and updateData need that call
 * first. getSelectDataList reads the selection from whichever list is shown.
 */
package com.xh.abrustu.chemistry.wrongquestion.dialog.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.xh.abrustu.chemistry.R
import com.xh.brush.view.base.BaseFrameLayout
import com.xh.common.bean.LabelBean
import com.xh.common.bean.LabelInfoBean
import com.xh.common.util.ToastUtil
import com.xh.common.widget.FontTextView

class TagFlexLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : BaseFrameLayout(context, attrs) {

    /**
     * Once set, this stays true, so later updateData calls show the full list straight away.
     */
    var isOpen = false
    /**
     * Rebuilt only when new data exceeds MAX_COUNT; otherwise it keeps its earlier contents.
     */
    private var shrinkList: MutableList<LabelBean>? = ArrayList()
    private var originList: MutableList<LabelBean>? = ArrayList()

    private lateinit var flexTagAdapter: TagFlexAdapter

    override fun layoutId(): Int = com.xh.abrustu.math.R.layout.layout_flex_tag

    companion object {
        const val MAX_COUNT: Int = 7
        const val ITEM_CLICK_CHOOSE: Int = 1
        const val ITEM_CLICK_MORE: Int = 2

        const val KEY_MORE = "-1"
    }

    override fun initView() {
        super.initView()
        flexTagAdapter = TagFlexAdapter(rootView.context)
        val lm = FlexboxLayoutManager(rootView.context)
        lm.flexDirection = FlexDirection.ROW
        lm.flexWrap = FlexWrap.WRAP
        lm.alignItems = AlignItems.STRETCH
        rootView.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = flexTagAdapter
    }

    override fun initListener() {
        super.initListener()
        flexTagAdapter.setOnItemChildViewClickListener { view, position, clickType, any ->
            val bean = flexTagAdapter.getItem(position)
            // The click is passed on before the selection changes.
            onChildViewClick(view, clickType, bean)
            when (clickType) {
                ITEM_CLICK_CHOOSE -> {
                    checkChosenCount(bean)
                }
                ITEM_CLICK_MORE -> {
                    // The full list holds the same LabelBean objects as the short one, so choices
                    // made before expanding stay selected.
                    isOpen = true
                    updateView(originList)
                }
            }
        }
    }


    /**
     * 更新数据源，以及对应的选中状态
     * */
    private fun checkChosenCount(data: LabelBean) {
        if (isSingleChoose()) {
            // 单选
            updateSingle(data)
        } else {
            // 多选
            updateMulti(data)
        }
    }

    // 多选
    private fun updateMulti(data: LabelBean) {
        val chooseCount: Int = flexTagAdapter.list.count { it.isSelected }
        // With selectMax 3 and two tags selected, a third can be chosen and a fourth is refused
        // with a toast. Deselecting is never blocked. With no LabelInfoBean the cap is 0, so
        // nothing can be selected.
        val maxSelect: Int = mLabelInfoBean?.selectMax ?: 0
        if (!data.isSelected && chooseCount >= maxSelect) {
            ToastUtil.showToastMessage(context, "最多选择${maxSelect}个")
            return
        }
        data.isSelected = !data.isSelected
        // 多选成功后的数据
        flexTagAdapter.notifyDataSetChanged()
    }

    // 单选
    private fun updateSingle(data: LabelBean) {
        // 单选成功后的数据
        for (bean in flexTagAdapter.list) {
            // Every shown item is cleared, so tapping the already selected tag leaves it selected.
            bean.isSelected = false
        }
        data.isSelected = true
        flexTagAdapter.notifyDataSetChanged()
    }

    private fun isSingleChoose(): Boolean {
        var result = false
        mLabelInfoBean?.let {
            // Only min 1 and max 1 counts as single choice; for example, min 1 with max 3 uses the
            // capped multi path.
            if (it.selectMin == 1 && it.selectMin == it.selectMax) {
                result = true
            }
        }
        return result
    }

    private var mLabelInfoBean: LabelInfoBean? = null

    fun updateData(labelInfoBean: LabelInfoBean) {
        mLabelInfoBean = labelInfoBean
        originList = labelInfoBean.labelList
        // With 9 labels this gives 7 labels plus the More entry, so 8 items are shown.
        val isShrink: Boolean = (originList?.size ?: 0) > MAX_COUNT

        if (isShrink) {
            // toMutableList copies the view, so adding More leaves originList unchanged while the
            // items themselves stay shared.
            shrinkList = originList?.subList(0, MAX_COUNT)?.toMutableList()
            shrinkList?.add(LabelBean(KEY_MORE, "更多 v"))
        }
        // 更新标题
        updateTitle(labelInfoBean)

        updateView(
            when {
                isOpen -> {
                    originList
                }
                isShrink -> {
                    shrinkList
                }
                else -> {
                    originList
                }
            }
        )
    }

    private fun updateTitle(labelInfoBean: LabelInfoBean) {
        val name = labelInfoBean.name
        // An empty name leaves the title views in their current state.
        if (name.isNotEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
            rootView.findViewById<FontTextView>(R.id.ft_need).visibility =
                if (labelInfoBean.selectMin <= 0) View.GONE else View.VISIBLE
            rootView.findViewById<FontTextView>(R.id.ft_name).text = labelInfoBean.name
        }
    }

    private fun updateView(dataList: MutableList<LabelBean>?) {
        // The adapter takes the list reference itself, so selection flags are set on the caller's
        // LabelBean objects.
        flexTagAdapter.list = dataList
        flexTagAdapter.notifyDataSetChanged()
    }

    fun getSelectDataList(): MutableList<LabelBean> {
        val list = mutableListOf<LabelBean>()
        // Only the displayed list is searched; a null list gives an empty result.
        flexTagAdapter.list?.forEach {
            if (it.isSelected) {
                list.add(it)
            }
        }
        return list
    }
}
