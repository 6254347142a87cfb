/*
 * Shows a dropdown of SelectCalendarBean options as checkbox rows in a RecyclerView inside a
 * PopupWindow. The caller sets background and onItemClickListener, then calls initOptions with the
 * data. initOptions inflates the list and configures the window. For a non-empty list it also
 * builds a SeasonsAdapter and scrolls to the first bean marked isSelect. Tapping a row updates the
 * adapter's selectedPosition, redraws every row and reports the bean to the listener. The checked
 * look of each row comes from the bean's isSelect flag.
 */
package com.xh.abrustu.chinesebasic.competition.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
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
 * Showing the popup is left to the caller. Calling initOptions again replaces the content view and
 * builds a new adapter.
 */
class SelectCalendarPopupWindow : PopupWindow() {

    /**
     * 背景可自定义
     */
    var background: Int? = null
    /**
     * This forwards to the adapter that exists at the time of assignment, and initOptions hands it
     * to each new adapter.
     */
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }

    /**
     * Null until initOptions runs with non-empty data. If a later call gets empty data, this keeps
     * the earlier adapter even though the new list has none.
     */
    var seasonsAdapter: SeasonsAdapter? = null
    /**
     * Handed to each new adapter as its starting selection. Clicks change only the adapter's own
     * copy, never this field.
     */
    var selectedPosition = 0
    fun initOptions(ctx: Context, dataList: List<SelectCalendarBean>?) {
        // The inflated root is cast to RecyclerView, so the layout's root must be one or a
        // ClassCastException follows.
        contentView = (LayoutInflater.from(ctx).inflate(R.layout.layout_calendar_popup_window, null) as RecyclerView).apply {
            // The background is read here, so it only takes effect if set before initOptions. When
            // it is null, the layout's own background stays.
            this@SelectCalendarPopupWindow.background?.let {
                background = Utils.getDrawable(ctx, it)
            }
            layoutManager = LinearLayoutManager(ctx)
            addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent window drawable leaves the RecyclerView's background as the one that
        // shows.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        // Being focusable and outside-touchable together lets a tap outside the popup dismiss it.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true

        // Null or empty data leaves the list with no adapter, so the popup opens empty.
        if (!dataList.isNullOrEmpty()) {
            var selectPosition = 0
            SeasonsAdapter(selectedPosition, dataList).apply {
                seasonsAdapter = this
                onSeasonClickListener = onItemClickListener
                (contentView as RecyclerView).adapter = this
            }
            // Only the first bean with isSelect counts. For example, flags false, true, true
            // scroll to index 1, and with no flags set the list stays at 0.
            var find = false
            dataList.forEachIndexed { index, bean ->
                if (bean.isSelect && !find) {
                    selectPosition = index
                    find = true
                }
            }
            (contentView as RecyclerView).scrollToPosition(selectPosition)
        }
    }

    class SeasonsAdapter(var selectedPosition: Int, val dataList: List<SelectCalendarBean>) : RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        var onSeasonClickListener: OnItemClickListener? = null
        override fun onClick(v: View) {
            // The tag holds the position stored in onBindViewHolder, which maps the tapped view
            // back to its bean.
            selectedPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            // Every row is redrawn, but isChecked is read from isSelect, which this method leaves
            // unchanged.
            notifyDataSetChanged()
            onSeasonClickListener?.onItemClick(dataList[selectedPosition])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            val holder = SeasonsHolder(generateCheckBox(parent.context))
            return holder
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val seasonsBean = dataList[position]
            (holder.itemView as CheckBox).apply {
                text = seasonsBean.showText
                isChecked = seasonsBean.isSelect
                // The adapter itself is the single click listener shared by all rows.
                setOnClickListener(this@SeasonsAdapter)
                setTag(com.xh.abrutchrank.R.id.tag_first, position)
            }
        }

        private fun generateCheckBox(ctx: Context): CheckBox {
            val checkBox = CheckBox(ctx).apply {
                gravity = Gravity.CENTER
                // getDimension returns pixels and textSize is set in sp. Dividing by density turns
                // the value back into the dp figure: for example, 54px at density 3 gives 18, used
                // as 18sp.
                textSize = ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
                val colors = IntArray(2)
                // Unchecked rows (the negated state) come first and checked rows second, so
                // unchecked text uses color_999999 and checked text uses color_313851.
                val states = Array<IntArray>(2) { IntArray(1) }
                val stateOff = IntArray(1)
                stateOff[0] = -android.R.attr.state_checked
                states[0] = stateOff
                val stateOn = IntArray(1)
                stateOn[0] = android.R.attr.state_checked
                states[1] = stateOn
                colors[0] = Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_999999)
                colors[1] = Utils.getColor(ctx, com.xh.common.R.color.color_313851)
                setTextColor(ColorStateList(states, colors))
                // With the box drawable removed, the checked state shows only through the text
                // colour.
                setButtonDrawable(0)
                val paddingH = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
                val paddingV = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
                ViewCompat.setPaddingRelative(this, paddingH, paddingV, paddingH, paddingV)
                // The width is fixed to dp_160 and the height wraps the text and padding.
                layoutParams = ViewGroup.LayoutParams(ctx.resources.getDimension(com.xh.view.R.dimen.dp_160).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

            }
            return checkBox
        }
    }

    interface OnItemClickListener {
        /**
         * Receives the tapped bean itself rather than its position.
         */
        fun onItemClick(data: SelectCalendarBean)
    }
}
