/*
 * Shows a titled group of selectable tags from a LabelInfoBean and applies its selection limits.
 * updateData keeps the full list in originList. If there are more than MAX_COUNT labels and isOpen
 * is false, it shows only the first seven plus a synthetic "more" tag. Clicks from TagFlexAdapter
 * arrive in one listener: a choose click flips isSelected on the LabelBean objects shared with
 * originList, and a more click sets isOpen and shows the full list. getSelectDataList then reads
 * the flags back from originList.
 */
package com.xh.abrustu.chinese.wrongquestion.dialog.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.xh.abrustu.chinese.R
import com.xh.abrustu.math.R.layout
import com.xh.brush.view.base.BaseFrameLayout
import com.xh.common.bean.LabelBean
import com.xh.common.bean.LabelInfoBean
import com.xh.common.util.ToastUtil
import com.xh.common.widget.FontTextView

class TagFlexLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout(context, attrs) {
    companion object {
        const val MAX_COUNT = 7 //最大显示数，超过则显示更多按钮
        const val KEY_MORE = "-1"
        const val ITEM_CLICK_CHOOSE = 1 //Item点击
        const val ITEM_CLICK_MORE = 2 //更多点击
    }

    private var mLabelInfoBean: LabelInfoBean? = null
    private lateinit var flexTagAdapter: TagFlexAdapter

    //是否展开更多
    var isOpen: Boolean = false
    private var shrinkList: MutableList<LabelBean>? = mutableListOf() //收起状态下展示的列表


    override fun initView() {
        super.initView()
        // flexTagAdapter is lateinit and assigned only here, so initListener and updateData fail
        // if they run before this.
        flexTagAdapter = TagFlexAdapter(rootView.context)
        val manager = FlexboxLayoutManager(rootView.context).apply {
            setFlexDirection(FlexDirection.ROW)
            setFlexWrap(FlexWrap.WRAP)
            alignItems = AlignItems.STRETCH
        }
        rootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            setLayoutManager(manager)
            adapter = flexTagAdapter
        }
    }

    override fun initListener() {
        super.initListener()
        // The item comes from the adapter's current list, which may be shrinkList, but its entries
        // are the same objects held in originList.
        flexTagAdapter.setOnItemChildViewClickListener { view, position, clickType, _ ->
            val item = flexTagAdapter.getItem(position)
            onChildViewClick(view, clickType, item)
            when (clickType) {
                ITEM_CLICK_CHOOSE -> { //内容点击
                    checkChosenCount(item)
                }

                ITEM_CLICK_MORE -> { //更多点击
                    // isOpen is never reset here, so later updateData calls show the full list at
                    // once.
                    isOpen = true
                    updateView(originList)
                }
            }
        }
    }

    //检查是否符合选择规则
    private fun checkChosenCount(data: LabelBean) {
        if (isSingleChoose()) {
            //单选
            updateSingle(data)
        } else {
            //多选
            updateMulti(data)
        }
    }

    //多选
    private fun updateMulti(data: LabelBean) {
        val selectList = originList.orEmpty().filter { it.isSelected }
        // With no LabelInfoBean, max is 0, so no unselected tag can be chosen.
        val max = mLabelInfoBean?.selectMax?:0
        // Deselecting is always allowed; selecting is refused once the count reaches max. For
        // example, with max 3 and 3 already selected, a fourth tap only shows the toast.
        if (!data.isSelected && selectList.size >= max) {
            ToastUtil.showToastMessage(context,"最多选择${max}个")
            return
        }
        data.isSelected = !data.isSelected
        flexTagAdapter.notifyDataSetChanged()
    }

    //单选
    private fun updateSingle(data: LabelBean) {
        // Clears every flag and then sets the tapped one, so tapping the selected tag keeps it
        // selected.
        originList?.forEach {
            it.isSelected = false
        }
        data.isSelected = true
        flexTagAdapter.notifyDataSetChanged()
    }

    //是否允许单选
    private fun isSingleChoose(): Boolean {
        // Single mode applies only when selectMin and selectMax are both 1. Min 1 with max 3 is
        // multi-choice, and a null bean also falls to multi-choice.
        return mLabelInfoBean?.run { selectMin == 1 && selectMin == selectMax } ?: false
    }

    //原始数据
    private var originList: List<LabelBean>? = mutableListOf()

    //更新数据
    fun updateData(labelInfoBean: LabelInfoBean) {
        mLabelInfoBean = labelInfoBean
        originList = labelInfoBean.labelList
        // For example, 10 labels sets isMore, while exactly 7 does not, and no "more" tag is
        // added.
        val isMore = (originList?.size ?: 0) > MAX_COUNT
        if (isMore) {
            // When the new list is short, the old shrinkList is left in place but goes unused,
            // because isMore selects originList.
            shrinkList = originList?.subList(0, MAX_COUNT)?.toMutableList()
            // The synthetic entry carries KEY_MORE, which the adapter uses to draw its "more"
            // block. It is not in originList, so getSelectDataList never returns it.
            shrinkList?.add(LabelBean(KEY_MORE, "更多 v"))
        }
        updateTitle(labelInfoBean)
        val mDataList = if (isOpen || isMore.not()) originList else shrinkList
        updateView(mDataList)
    }

    private fun updateTitle(labelInfoBean: LabelInfoBean) {
        // An empty name leaves the title views as they were.
        if (labelInfoBean.name.count() > 0) {
            rootView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
            // The required marker shows only when selectMin is above 0.
            rootView.findViewById<FontTextView>(R.id.ft_need).visibility =
                if (labelInfoBean.selectMin <= 0) View.GONE else View.VISIBLE
            rootView.findViewById<FontTextView>(R.id.ft_name).text = labelInfoBean.name
        }
    }

    private fun updateView(dataList: List<LabelBean>?) {
        flexTagAdapter.setList(dataList)
        flexTagAdapter.notifyDataSetChanged()
    }

    //获取选中数据列表
    fun getSelectDataList(): List<LabelBean> {
        // This reads the full list, so selected labels hidden while collapsed are returned too.
        val list = mutableListOf<LabelBean>()
        originList?.forEach {
            if (it.isSelected) {
                list.add(it)
            }
        }
        return list
    }

    override fun layoutId(): Int = layout.layout_flex_tag


}
