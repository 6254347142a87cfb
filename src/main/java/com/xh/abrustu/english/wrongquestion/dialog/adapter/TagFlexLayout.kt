/*
 * Shows a wrapping flexbox list of selectable labels fed by updateData, which stores the label
 * settings, fills the title and, when there are more than MAX_COUNT labels, first shows a
 * shortened list ending in a more entry. Taps arrive from TagFlexAdapter as choose or more codes:
 * a more tap sets isOpen and swaps in the full list, while a choose tap changes selection in
 * single or multi mode against the configured limits. getSelectDataList reads the selected items
 * back from whatever list the adapter currently holds.
 */
package com.xh.abrustu.english.wrongquestion.dialog.adapter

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

class TagFlexLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : BaseFrameLayout(context, attrs) {
    companion object{
        const val MAX_COUNT = 7
        const val ITEM_CLICK_CHOOSE = 1
        const val ITEM_CLICK_MORE = 2
        const val KEY_MORE = "-1"
    }
    // Once true, later updateData calls show the full list instead of the shortened one.
    var isOpen = false
    private var mLabelInfoBean: LabelInfoBean? = null
    private lateinit var flexTagAdapter: TagFlexAdapter
    // Built in updateData as a new list whose elements are the same LabelBean objects as
    // originList, so selections made while collapsed remain after expanding.
    private var shrinkList: MutableList<LabelBean>? = arrayListOf()
    private var originList: MutableList<LabelBean>? = arrayListOf()

    override fun layoutId(): Int {
        return R.layout.layout_flex_tag
    }

    override fun initView() {
        super.initView()
        rootView.apply {
            flexTagAdapter = TagFlexAdapter(context)
            var flexboxLayoutManager = FlexboxLayoutManager(context)
            flexboxLayoutManager.apply {
                //设置主轴排列方式
                flexDirection = FlexDirection.ROW
                //设置是否换行
                flexWrap = FlexWrap.WRAP
                // 项目在交叉轴上如何对齐：
                alignItems = AlignItems.STRETCH

            }
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = flexboxLayoutManager
            recyclerView.adapter = flexTagAdapter
        }
    }

    override fun initListener() {
        super.initListener()
        flexTagAdapter.setOnItemChildViewClickListener { view, position, viewId, _ ->
            val data = flexTagAdapter.getItem(position)
            // Outside listeners are notified before the selection changes, so they see the item's
            // previous isSelected value.
            onChildViewClick(view, viewId, data)
            when (viewId) {
                ITEM_CLICK_CHOOSE -> {
                    checkChosenCount(data)
                }
                ITEM_CLICK_MORE -> {
                    isOpen = true
                    updateView(originList)
                }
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
        val dataList: List<LabelBean> = flexTagAdapter.list
        var sltCount = 0
        for (labelBean in dataList) {
            if (labelBean.isSelected) {
                sltCount++
            }
        }
        val selectMax = mLabelInfoBean?.selectMax ?: 0
        // Only items in the list currently shown are counted; with no label settings selectMax
        // falls back to 0, so no new item can be selected, while deselecting still goes through.
        if (!data.isSelected && sltCount >= selectMax) {
            ToastUtil.showToastMessage(context, "最多选择" + selectMax + "个")
            return
        }
        data.isSelected = !data.isSelected
        flexTagAdapter.notifyDataSetChanged()
    }

    private fun updateSingle(data: LabelBean) {
        val dataList: List<LabelBean> = flexTagAdapter.list
        // Clearing every item first leaves exactly one selected; tapping the already selected item
        // keeps it selected.
        for (labelBean in dataList) {
            labelBean.isSelected = false
        }
        data.isSelected = true
        flexTagAdapter.notifyDataSetChanged()
    }

    private fun isSingleChoose(): Boolean {
        // True only when selectMin and selectMax are both 1; with no settings object the null
        // compares unequal to 1 and multi mode is used.
        return mLabelInfoBean?.selectMin==1 && mLabelInfoBean?.selectMin== mLabelInfoBean?.selectMax
    }

    fun updateData(labelInfoBean: LabelInfoBean) {
        mLabelInfoBean = labelInfoBean
        originList = labelInfoBean.labelList
        // For example, 10 labels give a shortened list of the first 7 plus the more entry, 8 cells
        // in all.
        val outOf7 = (originList?.size ?: 0) > MAX_COUNT
        if (outOf7) {
            shrinkList = originList?.subList(0, MAX_COUNT)?.toMutableList()
            shrinkList?.add(LabelBean(KEY_MORE, "更多 v"))
        }
        updateTitle(labelInfoBean)
        // isOpen is not reset here, so once expanded every later update shows originList.
        val dataList = if (!isOpen && outOf7) shrinkList else originList
        updateView(dataList)
    }

    fun getSelectDataList(): MutableList<LabelBean> {
        val result = arrayListOf<LabelBean>()
        // Only the adapter's current list is scanned, so entries hidden behind the more cell are
        // not read.
        val dataList = flexTagAdapter.getList()
        if (dataList!=null){
            for (labelBean in dataList) {
                if (labelBean.isSelected){
                    result.add(labelBean)
                }
            }
        }
        return result
    }

    private fun updateTitle(labelInfoBean: LabelInfoBean) {
        // With an empty name the title views are left as they were; the required marker is hidden
        // when selectMin is 0 or less.
        if (labelInfoBean.name.isNotEmpty()) {
            rootView.ll_title.visibility = View.VISIBLE
            rootView.ft_need.visibility = if (labelInfoBean.selectMin <= 0) View.GONE else View.VISIBLE
            rootView.ft_name.text = labelInfoBean.name
        }
    }


    private fun updateView(dataList: MutableList<LabelBean>?) {
        flexTagAdapter.list = dataList
        flexTagAdapter.notifyDataSetChanged()
    }


}
