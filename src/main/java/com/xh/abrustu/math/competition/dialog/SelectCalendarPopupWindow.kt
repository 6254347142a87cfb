/*
 * Builds a drop-down list in a PopupWindow: initOptions inflates a RecyclerView, configures the
 * window and fills it through SeasonsAdapter with one borderless CheckBox per SelectCalendarBean.
 * A tap on a row records its position, redraws every row and passes the tapped bean to
 * onItemClickListener. That listener may be assigned before or after initOptions, because its
 * setter also pushes it into any existing adapter. initOptions must run before the window is
 * shown, since it sets the content view.
 */
package com.xh.abrustu.math.competition.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.common.util.Utils

/**
 * 下拉选择框, 日期选择器
 */
class SelectCalendarPopupWindow : PopupWindow() {
    var seasonsAdapter: SeasonsAdapter? = null
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }
    /**
     * This is copied into the adapter only when initOptions builds it; later changes here do not
     * reach the adapter.
     */
    var selectedPosition: Int = 0
    /**
     * This is a drawable resource id, applied to the list only inside initOptions.
     */
    var background: Int? = null //在initOptions时生效

    interface OnItemClickListener {
        fun onItemClick(data: SelectCalendarBean)
    }

    /**
     * 初始化数据列表
     * @param dataList 季节集合
     */
    fun initOptions(ctx: Context, dataList: List<SelectCalendarBean>?) {
        // The layout is inflated with no parent, and its root must be a RecyclerView or the cast
        // throws.
        val seasonsListView: RecyclerView =
            LayoutInflater.from(ctx).inflate(R.layout.layout_calendar_popup_window, null) as RecyclerView
        background?.let {
            seasonsListView.background = Utils.getDrawable(ctx, it)
        }
        seasonsListView.layoutManager = LinearLayoutManager(ctx)
        seasonsListView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))

        contentView = seasonsListView
        //设置弹出窗体的宽和高
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置透明背景
        setBackgroundDrawable(ColorDrawable(0))
        //显示或隐藏动画
        animationStyle = R.style.pop_add
        //可获取焦点
        isFocusable = true
        //弹出窗体可触摸
        isTouchable = true
        //点击外部时弹出框消失
        isOutsideTouchable = true

        // For a null or empty list the window is still configured but gets no adapter, so it shows
        // an empty list.
        if (dataList.isNullOrEmpty()) return
        //适配器
        seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
        seasonsAdapter?.onSeasonClickListener = onItemClickListener
        seasonsListView.adapter = seasonsAdapter
        // The list scrolls to the first bean with isSelect set. For example, a selected third bean
        // gives index 2; with no selection the result is -1 and the list falls back to 0.
        val needScrollPosition = dataList.indexOfFirst {
            it.isSelect
        }
        seasonsListView.scrollToPosition(if (needScrollPosition == -1) 0 else needScrollPosition)
    }

    /**
     * Check marks are drawn from each bean's isSelect, not from selectedPosition. A tap moves the
     * check only if the listener updates isSelect before the redraw runs.
     */
    class SeasonsAdapter(var selectedPosition: Int, val dataList: List<SelectCalendarBean>) :
        RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {
        //选中监听
        var onSeasonClickListener: OnItemClickListener? = null

        override fun onClick(v: View) {
            // The position comes from the tag set in onBindViewHolder, which is refreshed on every
            // bind because rows are recycled.
            selectedPosition = v.getTag(R.id.tag_first) as Int
            notifyDataSetChanged()
            // All rows are redrawn before the listener gets the tapped bean.
            onSeasonClickListener?.onItemClick(dataList[selectedPosition])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            val checkBox = generateCheckBox(parent.context)
            return SeasonsHolder(checkBox)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val itemCheckBox = holder.itemView as CheckBox
            val dataBean = dataList[position]
            itemCheckBox.text = dataBean.showText
            itemCheckBox.isChecked = dataBean.isSelect
            itemCheckBox.setOnClickListener(this)
            itemCheckBox.setTag(R.id.tag_first, position)
        }

        /**
         * 程序构建checkbox
         */
        private fun generateCheckBox(ctx: Context): CheckBox {
            return CheckBox(ctx).apply {
                gravity = Gravity.CENTER
                // getDimension returns pixels, and dividing by density turns that into a value
                // that setTextSize reads as sp. For example, 36 px at density 2 gives 18.
                textSize = ctx.resources.getDimension(R.dimen.dp_18) / ctx.resources.displayMetrics.density

                // The state lists are matched in order: index 0 (unchecked) takes the first colour
                // and index 1 (checked) takes the second.
                val colorStateList = ColorStateList(
                    Array(2) { i: Int ->
                        if (i == 0) intArrayOf(-android.R.attr.state_checked)
                        else intArrayOf(android.R.attr.state_checked)
                    },
                    intArrayOf(
                        Utils.getColor(ctx, R.color.color_999999),
                        Utils.getColor(ctx, R.color.color_313851)
                    )
                )
                setTextColor(colorStateList)
                // This removes the check box glyph, so selection shows only through the text
                // colour.
                setButtonDrawable(0)
                ViewCompat.setPaddingRelative(
                    this,
                    ctx.resources.getDimension(R.dimen.dp_51).toInt(),
                    ctx.resources.getDimension(R.dimen.dp_15).toInt(),
                    ctx.resources.getDimension(R.dimen.dp_51).toInt(),
                    ctx.resources.getDimension(R.dimen.dp_15).toInt()
                )
                // Each row has a fixed width from dp_160 and a height that wraps its padded text.
                layoutParams = ViewGroup.LayoutParams(
                    ctx.resources.getDimension(R.dimen.dp_160).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
