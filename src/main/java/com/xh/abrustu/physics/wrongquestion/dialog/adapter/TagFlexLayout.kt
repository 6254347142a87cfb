/*
 * Shows a LabelInfoBean's labels as a wrapping grid of tags and tracks which of them are selected.
 * updateData has to run first: it stores the bean, builds a shortened list with a trailing
 * placeholder when there are more than MAX_COUNT labels, and binds either that list or the full
 * one. Taps come back from TagFlexAdapter with a code. The placeholder code sets isOpen and shows
 * the full list, while a normal code changes the selection under single- or multi-choice rules.
 * Selection lives on the LabelBean objects themselves, and getSelectDataList reads it back from
 * whichever list is currently bound.
 */
package com.xh.abrustu.physics.wrongquestion.dialog.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.xh.abrustu.math.R
import com.xh.brush.view.base.BaseFrameLayout
import com.xh.common.bean.LabelBean
import com.xh.common.bean.LabelInfoBean
import com.xh.common.util.ToastUtil
import kotlinx.android.synthetic.main.layout_flex_tag.view.*

class TagFlexLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    BaseFrameLayout(context, attrs) {

    private lateinit var flexTagAdapter: TagFlexAdapter
    // A new list, but it holds the same bean objects as originList, so a selection made while
    // collapsed is still set after expanding.
    private var shrinkList: MutableList<LabelBean>? = mutableListOf()
    // This is the bean's own list, not a copy, so selection flags are written straight onto its
    // items.
    private var originList: MutableList<LabelBean>? = mutableListOf()
    private var mLabelInfoBean: LabelInfoBean? = null
    // Once true, later updateData calls bind the full list instead of the shortened one.
    var isOpen = false

    override fun layoutId(): Int {
        return R.layout.layout_flex_tag
    }

    override fun initView() {
        super.initView()
        flexTagAdapter = TagFlexAdapter(rootView.context)
        val manager = FlexboxLayoutManager(rootView.context)
        // Row direction with wrapping lets the tags flow left to right and onto new lines.
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.alignItems = AlignItems.STRETCH
        rootView.recyclerView.setHasFixedSize(true)
        rootView.recyclerView.layoutManager = manager
        rootView.recyclerView.adapter = flexTagAdapter
    }

    override fun initListener() {
        super.initListener()
        flexTagAdapter.setOnItemChildViewClickListener { v, position, viewType, _ ->
            val data = flexTagAdapter.getItem(position)
            // Forwarded before any local change, so a listener there sees the bean before its
            // isSelected flag flips.
            onChildViewClick(v, viewType, data)
            when (viewType) {
                ITEM_CLICK_CHOOSE -> {
                    checkChosenCount(data)
                }
                ITEM_CLICK_MORE -> {
                    isOpen = true
                    // The placeholder exists only in shrinkList, so swapping in originList removes
                    // it.
                    updateView(originList)
                }
                else -> {}
            }
        }
    }

    private fun checkChosenCount(data: LabelBean) {
        if (isSingleChoose()) {
            updateSingle(data)
        } else {
            updateMulti(data)
        }
    }

    private fun updateMulti(data: LabelBean) {
        // Counts selections in the currently bound list only.
        var num = 0
        for (bean in flexTagAdapter.list) {
            if (bean.isSelected) {
                num++
            }
        }
        // With no bean or a selectMax of 0, the cap is 0: every new selection is refused, but
        // deselecting still works. Example: with selectMax 3 and 3 tags selected, tapping a fourth
        // shows the toast, while tapping a selected tag clears it.
        val maxNum = mLabelInfoBean?.selectMax ?: 0
        if (!data.isSelected && num >= maxNum) {
            ToastUtil.showToastMessage(context, "最多选择${maxNum}个")
            return
        }
        data.isSelected = !data.isSelected
        flexTagAdapter.notifyDataSetChanged()
    }

    private fun updateSingle(data: LabelBean) {
        // Tapping the tag that is already chosen leaves it selected rather than clearing it.
        for (bean in flexTagAdapter.list) {
            bean.isSelected = false
        }
        data.isSelected = true
        flexTagAdapter.notifyDataSetChanged()
    }

    private fun isSingleChoose(): Boolean {
        // True only when selectMin and selectMax are both 1. A selectMin of 0 with a selectMax of
        // 1 takes the multi path, which allows deselecting.
        return mLabelInfoBean != null && mLabelInfoBean!!.selectMin == 1 && mLabelInfoBean?.selectMin == mLabelInfoBean?.selectMax
    }

    fun updateData(labelInfoBean: LabelInfoBean) {
        mLabelInfoBean = labelInfoBean
        originList = labelInfoBean.labelList
        // Example: 10 labels exceed MAX_COUNT 7, so shrinkList becomes items 0..6 plus the
        // placeholder, 8 cells in all. Lists of 7 or fewer labels are shown as they are.
        val isMore = (originList?.size ?: 0) > MAX_COUNT
        if (isMore) {
            // Show only the first items followed by a "more" placeholder
            shrinkList = originList?.subList(0, MAX_COUNT)?.toMutableList()
            shrinkList?.add(LabelBean("-1", "更多 v"))
        }
        updateTitle(labelInfoBean)
        updateView(if (isOpen || !isMore) originList else shrinkList)
    }

    private fun updateTitle(labelInfoBean: LabelInfoBean) {
        // An empty name leaves the title row as the layout defines it; a non-empty name shows the
        // row, and ft_need appears only when selectMin is above 0.
        if (labelInfoBean.name.isNotEmpty()) {
            rootView.ll_title.visibility = View.VISIBLE
            rootView.ft_need.visibility = if (labelInfoBean.selectMin > 0) View.VISIBLE else View.GONE
            rootView.ft_name.text = labelInfoBean.name
        }
    }

    private fun updateView(dataList: MutableList<LabelBean>?) {
        // Replaces the adapter's list reference, and the full redraw picks up the new selection
        // flags.
        flexTagAdapter.list = dataList
        flexTagAdapter.notifyDataSetChanged()
    }

    fun getSelectDataList(): MutableList<LabelBean> {
        val selectList = mutableListOf<LabelBean>()
        // Only the bound list is read, so while collapsed only the first MAX_COUNT labels are
        // checked.
        flexTagAdapter.list?.forEach {
            if (it.isSelected) selectList.add(it)
        }
        return selectList
    }

    companion object {
        const val MAX_COUNT = 7
        const val KEY_MORE = "-1"
        /**
         * These must match the codes TagFlexAdapter sends for an ordinary tag and for the
         * placeholder.
         */
        const val ITEM_CLICK_CHOOSE = 1
        const val ITEM_CLICK_MORE = 2
    }
}
