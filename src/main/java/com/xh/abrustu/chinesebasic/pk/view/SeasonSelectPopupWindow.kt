/*
 * Shows a list of seasons in a PopupWindow whose content is a vertical RecyclerView of centred
 * CheckBoxes, one per season, coloured by their checked state. initSeasonOptions must run before
 * the popup is shown. It records the starting selection, builds the SeasonsAdapter and makes the
 * window focusable and dismissible by an outside touch. A tap on a row is handled by the adapter,
 * which moves the checked state and passes the row position to the listener. background is read
 * only inside initSeasonOptions, so it must be set before that call.
 */
package com.xh.abrustu.chinesebasic.pk.view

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity

class SeasonSelectPopupWindow : PopupWindow() {

    /**
     * Holds only the starting selection; the adapter keeps its own copy, so taps do not update
     * this field.
     */
    var selectedPosition : Int = 0
    var seasonsAdapter : SeasonsAdapter? = null

    var background: Int? = null
    /**
     * The listener reaches the adapter only if the adapter already exists, meaning after
     * initSeasonOptions has built it from a non-empty list.
     */
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }

    fun initSeasonOptions( ctx: Context, dataList : MutableList<PkHomeEntity.SeasonDtoList>?, selectedSeasonPosition : Int) {
        selectedPosition = selectedSeasonPosition
        val rvSeasons = LayoutInflater.from(ctx).inflate(R.layout.layout_season_popup_window, null) as RecyclerView
        background?.let {
            rvSeasons.background = ctx.resources.getDrawable(it);
        }
        rvSeasons.layoutManager = LinearLayoutManager(ctx)
        rvSeasons.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        // A null or empty list leaves the RecyclerView without an adapter and leaves
        // seasonsAdapter unchanged.
        dataList?.let {
            if (it.isNotEmpty()) {
                seasonsAdapter = SeasonsAdapter(selectedPosition, it)
                rvSeasons.adapter = seasonsAdapter
            }
        }
        contentView = rvSeasons
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The visible background comes from the RecyclerView; the window's own drawable is
        // transparent.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        // Being focusable and outside-touchable lets a touch outside the popup dismiss it.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
    }


    class SeasonsAdapter(
        var selectedPosition: Int,
        val dataList: MutableList<PkHomeEntity.SeasonDtoList>
    ) :
        RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {

        var onSeasonClickListener: OnItemClickListener? = null

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * The position comes from the tag set in onBindViewHolder. Rebinding every row unchecks
         * the old row and checks the new one before the listener runs; for example, tapping row 2
         * while row 0 was selected moves the check to row 2 and reports 2.
         */
        override fun onClick(v: View) {
            selectedPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int;
            notifyDataSetChanged()
            onSeasonClickListener?.onItemClick(selectedPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            val generateCheckBox: CheckBox = generateCheckBox(parent.context)
            return SeasonsHolder(generateCheckBox)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val checkbox: CheckBox = holder.itemView as CheckBox
            checkbox.text = dataList[position].seasonName
            // Only the row at selectedPosition is checked; a selectedPosition outside the list
            // checks no row.
            checkbox.isChecked = position == selectedPosition
            checkbox.setOnClickListener(this)
            // The adapter is the one click listener for all rows, so each view carries its current
            // position in a tag, which is overwritten whenever the view is rebound.
            checkbox.setTag(com.xh.abrutchrank.R.id.tag_first, position)
        }

        private fun generateCheckBox(ctx: Context): CheckBox {
            val checkBox = CheckBox(ctx)
            checkBox.gravity = Gravity.CENTER
            // getDimension returns pixels, and dividing by density turns the value back into dp
            // units, which the textSize setter treats as sp. For example, on a density-2 screen 36
            // px divided by 2 gives 18.
            checkBox.textSize = ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            // Index 0 is the unchecked state and index 1 the checked state, matching the colour
            // order below: unchecked rows get the first colour and checked rows the second.
            val states = Array(2) { IntArray(0) }
            for (i in states.indices) {
                states[i] = if (i == 0) intArrayOf(-android.R.attr.state_checked) else intArrayOf(android.R.attr.state_checked)
            }
            val colors = intArrayOf(
                ctx.resources.getColor(com.xh.abrutchrank.R.color.color_666666), ctx.resources.getColor(
                    com.xh.common.R.color.color_4b57af
                )
            )
            checkBox.setTextColor(ColorStateList(states, colors))
            // Removing the button drawable leaves only the text, so the checked state shows
            // through the text colour alone.
            checkBox.setButtonDrawable(0)

            ViewCompat.setPaddingRelative(checkBox,
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt(),
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt(),
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt(),
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            )
            // Each row has a fixed width of dp_160 converted to pixels, while its height wraps the
            // text.
            val width = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160)
            checkBox.layoutParams = ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            return checkBox
        }
    }

    interface OnItemClickListener {
        fun onItemClick(
            selectedSeason: Int
        )
    }

}
