/*
 * Shows a LabelInfoBean's labels as wrapping tags in a flexbox-laid RecyclerView and tracks which
 * of them are selected. updateData stores the bean, and when there are more than MAX_COUNT labels
 * and the list is not open, it shows the first seven plus a synthetic more tag; tapping that tag
 * sets isOpen and shows every label. Tag taps select one or several labels depending on the bean's
 * min and max. getSelectDataList reads the selection back from the list the adapter currently
 * holds.
 */
package com.xh.abrustu.biology.wrongquestion.dialog.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.xh.abrustu.biology.R
import com.xh.brush.view.base.BaseFrameLayout
import com.xh.common.bean.LabelBean
import com.xh.common.bean.LabelInfoBean
import com.xh.common.util.ToastUtil
import com.xh.common.widget.FontTextView

class TagFlexLayout : BaseFrameLayout {

    /**
     * Holds the first MAX_COUNT labels plus the more tag, and is only rebuilt when the label list
     * is longer than MAX_COUNT.
     */
    private var shrinkList: MutableList<LabelBean>? = ArrayList()
    private var originList: List<LabelBean>? = ArrayList()
    private lateinit var flexTagAdapter: TagFlexAdapter
    private var mLabelInfoBean: LabelInfoBean? = null
    /**
     * Once true, later updateData calls show the full list even when it exceeds MAX_COUNT; nothing
     * here sets it back to false.
     */
    var isOpen = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun layoutId(): Int = R.layout.layout_flex_tag

    override fun initView() {
        super.initView()
        flexTagAdapter = TagFlexAdapter(rootView.context)
        val manager = FlexboxLayoutManager(rootView.context)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.alignItems = AlignItems.STRETCH

        manager.run {
            rootView.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = this
        }

        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = flexTagAdapter
    }

    override fun initListener() {
        super.initListener()
        flexTagAdapter.setOnItemChildViewClickListener { v, position, action, extra ->
            val data = flexTagAdapter.getItem(position)
            onChildViewClick(v, action, data)
//            需要处理自己的点击 加了该点击 就不用管 筛选 和取消筛选的UI更新了
            when (action) {
                ITEM_CLICK_CHOOSE -> {
                    checkChosenCount(data)
                }
                ITEM_CLICK_MORE -> {
                    // Expanding swaps the shrunk list for originList. Both lists hold the same
                    // LabelBean objects, so selections made while shrunk are kept.
                    isOpen = true
                    updateView(originList)
                }
            }
        }
    }

    private fun checkChosenCount(data: LabelBean) {
        val isSingle = isSingleChoose()
        if (isSingle) {
            updateSingle(data)
        } else {
            updateMulti(data)
        }
    }

    /**
     * Counts the selected labels, and selecting another is refused with a toast once that count
     * reaches selectMax; deselecting is never blocked. With no bean, max is 0, so nothing can be
     * newly selected.
     */
    private fun updateMulti(data: LabelBean) {
        val dataList = flexTagAdapter.getList()
        var chooseNumber = 0
        dataList.forEach {
            if (it.isSelected) {
                chooseNumber++
            }
        }
        val max = mLabelInfoBean?.selectMax ?: 0
        if (!data.isSelected && chooseNumber >= max) {
            ToastUtil.showToastMessage(context, "最多选择${max}个")
            return
        }

        data.isSelected = !data.isSelected
        flexTagAdapter.notifyDataSetChanged()
    }

    /**
     * Clears every selection in the shown list and then selects the tapped label, so tapping an
     * already selected tag keeps it selected.
     */
    private fun updateSingle(data: LabelBean) {
        val dataList = flexTagAdapter.getList()
        dataList.forEach {
            it.isSelected = false
        }

        data.isSelected = true
        flexTagAdapter.notifyDataSetChanged()
    }

    /**
     * Single mode applies only when min and max are both exactly 1; for example, min 1 and max 3
     * uses multi mode. A null bean gives false.
     */
    private fun isSingleChoose(): Boolean {
        return mLabelInfoBean?.selectMin == 1 && mLabelInfoBean?.selectMin == mLabelInfoBean?.selectMax
    }

    /**
     * Replaces the shown labels. For example, 10 labels show 7 plus the more tag unless isOpen is
     * set, while exactly 7 labels show all of them with no more tag.
     */
    fun updateData(labelInfoBean: LabelInfoBean) {
        mLabelInfoBean = labelInfoBean
        originList = labelInfoBean.labelList
        val overMax = ((originList?.size ?: 0) > MAX_COUNT)

        if (overMax) {
            // The copy into a new mutable list lets the more tag be appended while leaving
            // originList untouched.
            shrinkList = originList?.subList(0, MAX_COUNT)?.toMutableList()
            // Its id, KEY_MORE, is what the adapter checks to draw this tag as the more item and
            // report its clicks as such.
            shrinkList?.add(LabelBean(KEY_MORE, "更多 v"))
        }
        updateTitle(mLabelInfoBean!!)
        updateView(if (!isOpen && overMax) shrinkList else originList)
    }

    private fun updateTitle(labelInfoBean: LabelInfoBean) {
        val length = labelInfoBean.name.length
        // An empty name leaves the title row as the layout defines it; otherwise the required
        // marker shows only when selectMin is above 0.
        if (length > 0) {
            rootView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
            rootView.findViewById<FontTextView>(R.id.ft_need).visibility =
                    if (labelInfoBean.selectMin <= 0) View.GONE else View.VISIBLE
            rootView.findViewById<FontTextView>(R.id.ft_name).text = labelInfoBean.name
        }
    }

    private fun updateView(dataList: List<LabelBean>?) {
        flexTagAdapter.setList(dataList)
        flexTagAdapter.notifyDataSetChanged()
    }

    /**
     * Collects the selected labels from the adapter's current list in display order, and returns
     * an empty list when none are selected.
     */
    fun getSelectDataList(): List<LabelBean> {
        val chooseList = ArrayList<LabelBean>()
        val dataList = flexTagAdapter.getList()
        dataList?.let {
            it.forEach { labelBean ->
                if (labelBean.isSelected) {
                    chooseList.add(labelBean)
                }
            }
        }
        return chooseList
    }

    companion object {
        const val MAX_COUNT : Int = 7
        /**
         * This label id is reserved for the synthetic more tag; any label carrying it is drawn and
         * handled as the more tag.
         */
        const val KEY_MORE : String = "-1"
        /**
         * These are the action codes the adapter sends with clicks and initListener dispatches on.
         */
        const val ITEM_CLICK_MORE : Int = 2
        const val ITEM_CLICK_CHOOSE : Int = 1
    }
}
