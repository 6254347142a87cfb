/*
 * Builds a dropdown popup that lists calendar options as checkable text rows and reports the
 * tapped option through a listener. initOptions must run before the popup is shown. It inflates
 * the list, makes the popup focusable and dismissible by outside taps, and for a non-empty list
 * creates a SeasonsAdapter and scrolls to the first option whose isSelect is true. The popup and
 * the adapter share one OnItemClickListener, kept in step by the property setter, so it reaches
 * the adapter whether it is set before or after initOptions. The check state of each row comes
 * from its bean's isSelect, not from the adapter's selectedPosition.
 */
package com.xh.abrustu.chemistry.competition.dialog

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

class SelectCalendarPopupWindow : PopupWindow() {
    /**
     * Optional drawable resource id for the list background; null keeps the inflated layout's own
     * background.
     */
    var background: Int? = null
    /**
     * Passed to each new adapter as its starting position; taps update the adapter's copy and
     * never write back here.
     */
    var selectedPosition: Int = 0
    /**
     * Forwards to the current adapter; initOptions passes it to each new adapter.
     */
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }
    /**
     * Set only when initOptions receives a non-empty list; a null or empty list leaves any earlier
     * adapter in this field unchanged.
     */
    var seasonsAdapter: SeasonsAdapter? = null

    public fun initOptions(ctx: Context, dataList: List<SelectCalendarBean>?) {
        // The layout root must be a RecyclerView, or the cast throws; inflating with no parent
        // drops the root's layout params.
        val view: RecyclerView = LayoutInflater.from(ctx).inflate(R.layout.layout_calendar_popup_window, null) as RecyclerView

        if (background != null) {
            view.background = Utils.getDrawable(ctx, background!!)
        }
        view.layoutManager = LinearLayoutManager(ctx)
        view.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))

        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A non-null background lets outside taps dismiss the popup on older platform versions,
        // and transparency lets the list background show through.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        if (!dataList.isNullOrEmpty()) {
            // Stays 0 when no bean is selected, so the list then starts at the top.
            var selectPosition = 0
            seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
            // Needed because the property setter only reaches an adapter that already exists when
            // the listener is set.
            seasonsAdapter?.onSeasonClickListener = onItemClickListener
            view.adapter = seasonsAdapter
            // scroll to the first selected item
            for (index in dataList.indices) {
                if (dataList[index].isSelect) {
                    selectPosition = index
                    break
                }
            }
            view.scrollToPosition(selectPosition)
        }
    }


    interface OnItemClickListener {
        fun onItemClick(data: SelectCalendarBean)
    }

    class SeasonsAdapter(var selectedPosition: Int, val dataList: List<SelectCalendarBean>) : RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {
        var onSeasonClickListener: OnItemClickListener? = null

        /**
         * Reads the row position stored as a tag during binding, records it, rebinds every row and
         * passes that row's bean to the listener. The rebind redraws checks from each bean's
         * isSelect, which this method does not change, so the checks move only if the listener
         * updates the beans.
         */
        override fun onClick(v: View) {
            val tag = v.getTag(com.xh.abrutchrank.R.id.tag_first)
            selectedPosition = tag as Int
            notifyDataSetChanged()
            onSeasonClickListener?.apply {
                onItemClick(dataList[selectedPosition])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            return SeasonsHolder(generateCheckBox(parent.context))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Every row shares the adapter as its click listener, and the position tag is refreshed on
         * each bind, so a recycled row reports its current position.
         */
        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val itemView: CheckBox = holder.itemView as CheckBox
            val selectCalendarBean = dataList[position]
            itemView.text = selectCalendarBean.showText
            itemView.isChecked = selectCalendarBean.isSelect
            itemView.setOnClickListener(this)
            itemView.setTag(com.xh.abrutchrank.R.id.tag_first, position)
        }

        private fun generateCheckBox(ctx: Context): CheckBox {
            val checkBox = CheckBox(ctx)
            checkBox.gravity = Gravity.CENTER
            // getDimension returns pixels, and dividing by density gives back the dp number, which
            // the textSize setter treats as sp; for example, 54 px at density 3 gives 18.
            checkBox.textSize = ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            val colorList: Array<IntArray?>
            colorList = arrayOfNulls(2)
            // Index 0 holds the negated state_checked attribute, meaning not checked, and index 1
            // means checked, so unchecked rows get the first color and checked rows the second.
            for (i in colorList.indices) {
                if (i == 0) {
                    colorList[i] = intArrayOf(-android.R.attr.state_checked)
                } else {
                    colorList[i] = intArrayOf(android.R.attr.state_checked)
                }
            }
            val colors = intArrayOf(Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_999999),
                    Utils.getColor(ctx, com.xh.common.R.color.color_313851))
            val colorStateList = ColorStateList(colorList, colors)
            checkBox.setTextColor(colorStateList)
            // Passing 0 removes the check mark, so only the text color shows the checked state.
            checkBox.setButtonDrawable(0)
            val dp51 = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val dp15 = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            ViewCompat.setPaddingRelative(checkBox, dp51, dp15, dp51, dp15)
            val dp160 = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160)

            // The width is fixed at the dp_160 dimension in pixels, and the height wraps the
            // padded text.
            checkBox.layoutParams = ViewGroup.LayoutParams(dp160.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            return checkBox
        }


        /**
         * A plain holder: the item view is itself the CheckBox, so there are no child views to
         * cache.
         */
        class SeasonsHolder : RecyclerView.ViewHolder {
            constructor(itemView: View) : super(itemView)
        }


    }


}
