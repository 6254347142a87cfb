/*
 * Builds a drop-down popup that lists calendar options as a column of text check boxes. The caller
 * sets `selectedPosition`, `background` and, if it likes, `onItemClickListener`, then calls
 * `initOptions` with the beans before showing the window. `initOptions` inflates a `RecyclerView`,
 * sets up the window, creates a `SeasonsAdapter` and scrolls to the first bean marked selected. A
 * tap on a row moves the check to that row and passes its bean to the listener.
 */
package com.xh.abrustu.chinese.competition.dialog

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
     * Copied into the adapter only when `initOptions` builds it. A later change does not reach an
     * adapter that already exists.
     */
    var selectedPosition = 0
    /**
     * Stays null until `initOptions` is called with a non-empty list.
     */
    var seasonsAdapter: SeasonsAdapter? = null
    /**
     * A drawable resource id for the list background. It is used only if set before `initOptions`.
     */
    var background: Int? = null
    /**
     * The setter forwards to an adapter that already exists, and initOptions hands the stored
     * value to the adapter it builds.
     */
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }

    /**
     * Must run before the window is shown. With a null or empty list, the window is fully set up
     * but no adapter is attached, so it shows no rows.
     */
    fun initOptions(
        ctx: Context,
        dataList: List<SelectCalendarBean>?
    ) {
        val contentView =
            LayoutInflater.from(ctx).inflate(R.layout.layout_calendar_popup_window, null)
        // The cast needs the layout's root view to be a `RecyclerView`, or it throws.
        requireNotNull(contentView as RecyclerView)
        background?.let {
            contentView.background = Utils.getDrawable(ctx, it) }
        contentView.layoutManager = LinearLayoutManager(ctx)
        contentView.addItemDecoration(
            DividerItemDecoration(ctx, LinearLayoutManager.VERTICAL)
        )
        this.contentView = contentView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The window itself is transparent, so the only visible background is the one put on the
        // list.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        isFocusable = true
        isTouchable = true//设置PopupWindow可触摸
        // Because the window is focusable and has a background drawable, a touch outside it
        // dismisses the popup.
        isOutsideTouchable = true//设置非PopupWindow区域可触摸
        if (dataList.isNullOrEmpty()) {
            return
        }
        val seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
        seasonsAdapter.onSeasonClickListener = onItemClickListener
        this.seasonsAdapter = seasonsAdapter
        contentView.adapter = seasonsAdapter
        // Finds the first bean marked selected. For beans [a, b✓, c✓] the index is 1; if none is
        // marked, it stays 0, the top.
        var selectedIndex = 0
        for (i in dataList.indices){
            if (dataList[i].isSelect){
                selectedIndex = i
                break
            }
        }
        contentView.scrollToPosition(selectedIndex)
    }

    /**
     * A row's checked state comes from each bean's isSelect until a row is tapped, then from
     * selectedPosition.
     */
    class SeasonsAdapter(var selectedPosition: Int, val dataList: List<SelectCalendarBean>) :
        RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {
        /**
         * Receives the bean of the tapped row.
         */
        var onSeasonClickListener: OnItemClickListener? = null
        /**
         * False until the first tap. While false, the checked state comes from the beans.
         */
        private var hasClicked = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            return SeasonsHolder(
                generateCheckBox(parent.context)
            )
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val itemView = holder.itemView as CheckBox
            val bean = dataList[position]
            itemView.let {
                it.text = bean.showText
                // Before any tap, every bean with `isSelect` shows as checked. After a tap, only
                // the row at `selectedPosition` does. The beans' own `isSelect` values are never
                // changed.
                it.isChecked = if (hasClicked) position == selectedPosition else bean.isSelect
                it.setOnClickListener(this)
                // The row's position is stored in the view's tag so that `onClick`, the one shared
                // listener, can tell which row was tapped.
                it.setTag(com.xh.abrutchrank.R.id.tag_first, position)
            }
        }


        override fun onClick(v: View) {
            val position = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            selectedPosition = position
            hasClicked = true
            // Every row is rebound so that the row checked before is unchecked.
            notifyDataSetChanged()
            onSeasonClickListener?.onItemClick(dataList[selectedPosition])
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        private fun generateCheckBox(ctx: Context): CheckBox {
            val checkBox = CheckBox(ctx)
            checkBox.gravity = Gravity.CENTER
            /**
             * `getDimension` returns pixels; dividing by the density gives the dp number, which
             * `setTextSize` takes as sp. With density 2, a 36 px `dp_18` becomes 18 sp.
             */
            checkBox.textSize =
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            /**
             * Index 0 matches the unchecked state and index 1 the checked state. The colours below
             * follow the same order: `color_999999` for unchecked and `color_313851` for checked.
             */
            val states = arrayOfNulls<IntArray>(2)
            for (index in states.indices) {
                if (index == 0) {
                    states[index] = intArrayOf(-android.R.attr.state_checked)
                } else {
                    states[index] = intArrayOf(android.R.attr.state_checked)
                }
            }
            val colors = intArrayOf(
                Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_999999),
                Utils.getColor(ctx, com.xh.common.R.color.color_313851)
            )

            checkBox.setTextColor(ColorStateList(states, colors))
            /**
             * With no check-mark drawable, the text colour alone shows whether a row is selected.
             */
            checkBox.setButtonDrawable(0)
            val padding = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val verticalPadding = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            ViewCompat.setPaddingRelative(
                checkBox,
                padding,
                verticalPadding,
                padding,
                verticalPadding
            )
            /**
             * Every row has the same fixed width, and its height follows the text and padding.
             */
            checkBox.layoutParams = ViewGroup.LayoutParams(
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_160).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return checkBox
        }
    }

    /**
     * Gets the bean of the row the user tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(data: SelectCalendarBean)
    }

}
