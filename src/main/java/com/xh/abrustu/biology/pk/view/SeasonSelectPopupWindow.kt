/*
 * Builds a popup that lists seasons as a vertical column of checkbox rows, with one row marked as
 * selected. initSeasonOptions must run before the popup is shown, because it inflates the
 * RecyclerView, creates the adapter and sets the size, transparent background, animation and touch
 * behaviour. Tapping a row updates the adapter's own selectedPosition and redraws the list so that
 * only that row is checked. It then passes the index to the OnItemClickListener, which the popup
 * hands to the adapter through its property setter.
 */
package com.xh.abrustu.biology.pk.view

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

class SeasonSelectPopupWindow() : PopupWindow() {

    /**
     * Stays null until initSeasonOptions receives a non-empty list.
     */
    var seasonsAdapter: SeasonsAdapter? = null
    /**
     * Optional drawable resource id for the list. It is applied only if set before
     * initSeasonOptions runs.
     */
    var background: Int? = null
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }

    /**
     * Set only from initSeasonOptions. Taps change the adapter's copy, not this field.
     */
    var selectedPosition = 0

    fun initSeasonOptions(
        ctx: Context,
        dataList: List<PkHomeEntity.SeasonDtoList>?, selectedSeasonPosition: Int
    ) {
        selectedPosition = selectedSeasonPosition
        val menuView = LayoutInflater.from(ctx)
            .inflate(R.layout.layout_season_popup_window, null) as RecyclerView
        if (null != background) {
            menuView.background = ctx.resources.getDrawable(background!!)
        }
        menuView.layoutManager = LinearLayoutManager(ctx)
        menuView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        // With a null or empty list no adapter is attached, so the popup opens with no rows.
        if (!dataList.isNullOrEmpty()) {
            seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
            menuView.adapter = seasonsAdapter
        }

        contentView = menuView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x00000000)) // 设置背景透明
        animationStyle = (com.xh.abrutchrank.R.style.pop_add)

        // A focusable popup receives key events such as back, and together with outside touch this
        // lets taps outside the list dismiss it.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
    }

    /**
     * One adapter instance is the click listener for every row. It works out which row was tapped
     * from the position stored in the row's tag.
     */
    class SeasonsAdapter(
        var selectedPosition: Int,
        val dataList: List<PkHomeEntity.SeasonDtoList>
    ) :
        RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {
        var onSeasonClickListener: OnItemClickListener? = null

        override fun onClick(v: View) {
            // The tag holds the position written in onBindViewHolder. notifyDataSetChanged rebinds
            // every row, so tapping row 2 while row 0 is selected unchecks row 0 and checks row 2.
            selectedPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            notifyDataSetChanged()
            onSeasonClickListener?.run {
                onSeasonClickListener!!.onItemClick(selectedPosition)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            return SeasonsHolder(generateCheckBox(parent.context))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val checkBox = holder.itemView as CheckBox
            checkBox.text = dataList.get(position).seasonName
            // The checked state comes from selectedPosition, not from the checkbox's own toggle,
            // so each rebind overrides the toggle a tap causes.
            checkBox.isChecked = position == selectedPosition
            checkBox.setOnClickListener(this)
            // The tag is rewritten on every bind because recycled holders move between positions.
            checkBox.setTag(com.xh.abrutchrank.R.id.tag_first, position)

        }

        class SeasonsHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)

        private fun generateCheckBox(ctx: Context): CheckBox {
            val checkBox = CheckBox(ctx)
            checkBox.gravity = Gravity.CENTER
            /**
             * setTextSize treats its argument as sp, so dividing the pixel dimension by density
             * turns it back into a plain number. For example, 36px at density 2 gives 18.
             */
            checkBox.setTextSize(
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.getDisplayMetrics().density
            )


            /**
             * States are paired by index with the colours below: the first entry matches unchecked
             * rows and the second matches checked rows.
             */
            val states = arrayOf(
                intArrayOf(
                    -android.R.attr.state_checked
                ), intArrayOf(
                    android.R.attr.state_checked
                )
            )

            val checkedTextColor = intArrayOf(
                ctx.resources.getColor(com.xh.abrutchrank.R.color.color_666666),
                ctx.resources.getColor(com.xh.common.R.color.color_4b57af)
            )

            checkBox.setTextColor(ColorStateList(states, checkedTextColor))

            /**
             * Removes the check-mark button, so selection shows only through the state-based text
             * colour.
             */
            checkBox.setButtonDrawable(0)
            val paddingHorizontal = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val paddingVertical = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            ViewCompat.setPaddingRelative(
                checkBox,
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical
            )
            /**
             * Every row gets the same fixed width, and its height wraps the text and padding.
             */
            val width = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160).toInt()
            checkBox.layoutParams =
                ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            return checkBox
        }
    }

    /**
     * Receives the adapter index of the tapped season, not an id from the data.
     */
    interface OnItemClickListener {
        fun onItemClick(selectedSeason: Int)
    }
}
