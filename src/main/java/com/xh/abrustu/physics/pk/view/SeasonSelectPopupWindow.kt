/*
 * Builds a drop-down popup that lists seasons as checkable text rows in a RecyclerView and reports
 * the tapped row's index. Call initSeasonOptions before showing the popup. It inflates the list,
 * creates the adapter and sets the popup's size, background and touch behaviour. The adapter keeps
 * the current selection and redraws the rows when one is tapped. The listener only reaches the
 * adapter if an adapter exists when the listener is assigned, so assign onItemClickListener after
 * initSeasonOptions.
 */
package com.xh.abrustu.physics.pk.view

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
import com.xh.abrustu.networkapi.entity.PkHomeEntity

class SeasonSelectPopupWindow : PopupWindow() {

    /**
     * Holds the index passed to initSeasonOptions; taps change the adapter's own selectedPosition,
     * not this field.
     */
    var selectedPosition = 0
    /**
     * A drawable resource id for the list background; it is read only inside initSeasonOptions, so
     * set it before that call.
     */
    var background: Int? = null

    var seasonsAdapter: SeasonsAdapter? = null


    /**
     * The setter forwards the listener to the current adapter. If it runs before
     * initSeasonOptions, or the season list was empty, no adapter receives it.
     */
    var onItemClickListener: OnItemClickListener? = null
        set(onItemClickListener) {
            field = onItemClickListener
            if (seasonsAdapter != null) {
                seasonsAdapter!!.onSeasonClickListener = onItemClickListener
            }
        }


    fun initSeasonOptions(
        ctx: Context,
        dataList: List<PkHomeEntity.SeasonDtoList>?,
        selectedSeasonPosition: Int
    ) {
        selectedPosition = selectedSeasonPosition
        val root =
            LayoutInflater.from(ctx).inflate(R.layout.layout_season_popup_window, null) as RecyclerView
        if (background != null) {
            root.background = ctx.resources.getDrawable(background!!)
        }
        root.layoutManager = LinearLayoutManager(ctx)
        root.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        // For a null or empty list no adapter is created, so the popup shows an empty list and
        // seasonsAdapter stays as it was.
        if (dataList != null && !dataList.isEmpty()) {
            seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
            root.adapter = seasonsAdapter
        }
        contentView = root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background drawable lets the popup handle outside touches and dismiss
        // without drawing a frame of its own.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
    }


    interface OnItemClickListener {
        /**
         * 回调点击Item
         *
         * @param selectedSeason 选中项
         */
        fun onItemClick(selectedSeason: Int)
    }

    /**
     * Acts as the click listener for every row. Each row's position is stored in a view tag, so
     * the adapter can tell which row was tapped.
     */
    class SeasonsAdapter(var selectedPosition: Int, val dataList: List<PkHomeEntity.SeasonDtoList>) :
        RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(),
        View.OnClickListener {

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        var onSeasonClickListener: OnItemClickListener? = null

        /**
         * For example, tapping row 2 while row 0 is selected sets selectedPosition to 2 and
         * rebinds all rows, so row 0 is unchecked and row 2 is checked. Then onItemClick(2) is
         * called.
         */
        override fun onClick(v: View) {
            val currentPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            selectedPosition = currentPosition
            notifyDataSetChanged()
            if (onSeasonClickListener != null) {
                onSeasonClickListener!!.onItemClick(currentPosition)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            return SeasonsHolder(generateCheckBox(parent.context))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val itemView = holder.itemView as CheckBox
            itemView.text = dataList[position].getSeasonName()
            // The checked state is set on every bind because holders are recycled; otherwise a
            // reused row could keep another row's check.
            itemView.isChecked = position == selectedPosition
            itemView.setOnClickListener(this)
            // The tag is rewritten on each bind so that a recycled view reports its current
            // position when clicked.
            itemView.setTag(com.xh.abrutchrank.R.id.tag_first, position)
        }

        private fun generateCheckBox(ctx: Context): CheckBox {
            val checkBox = CheckBox(ctx)
            checkBox.gravity = Gravity.CENTER
            // getDimension returns pixels, and dividing by density gives a plain number that
            // setTextSize treats as sp. For example, 36px at density 2.0 becomes 18.
            checkBox.textSize =
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            val states = arrayOfNulls<IntArray>(2)
            // The unchecked state comes first and maps to color_666666, while checked maps to
            // color_4b57af; each state picks the colour at the same index.
            states[0] = intArrayOf(-android.R.attr.state_checked)
            states[1] = intArrayOf(android.R.attr.state_checked)
            val colors = intArrayOf(
                ctx.resources.getColor(com.xh.abrutchrank.R.color.color_666666),
                ctx.resources.getColor(com.xh.common.R.color.color_4b57af)
            )
            checkBox.setTextColor(ColorStateList(states, colors))
            // Removes the check box mark, so the selection shows only through the text colour.
            checkBox.setButtonDrawable(0)
            val paddingX = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val paddingY = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            // Relative padding puts paddingX at start and end, so it mirrors in right-to-left
            // layouts.
            ViewCompat.setPaddingRelative(
                checkBox,
                paddingX,
                paddingY,
                paddingX,
                paddingY
            )
            val width = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160)
            // Every row gets the same fixed width from dp_160, while its height wraps the text and
            // padding.
            checkBox.layoutParams = ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            return checkBox
        }
    }
}
