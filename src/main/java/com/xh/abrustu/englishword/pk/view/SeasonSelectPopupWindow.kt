/*
 * Pops up a vertical list of seasons as check boxes so the user can pick one. Call
 * initSeasonOptions before showing the window. It inflates the RecyclerView, builds a
 * SeasonsAdapter over the list with the initial selection, and sets up a wrap-content popup that
 * is focusable and closes on an outside touch. A tap on a row makes the adapter check that row,
 * redraw every row and pass the index to the OnItemClickListener. The property setter hands the
 * listener to the adapter, so the adapter must already exist for clicks to be reported.
 */
package com.xh.abrustu.englishword.pk.view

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity

class SeasonSelectPopupWindow : PopupWindow() {
    /**
     * This stays null when initSeasonOptions receives a null or empty list.
     */
    var seasonsAdapter: SeasonsAdapter? = null

     var onItemClickListener: OnItemClickListener? = null
        set(value) {
            AppMethodBeat.i(2689)
            // The listener goes only to an adapter that already exists. An adapter created by a
            // later initSeasonOptions call starts without one.
            field = value
            seasonsAdapter?.onSeasonClickListener = value
            AppMethodBeat.o(2689)
        }
    /**
     * The initial selection is copied into the adapter. Clicks change only the adapter's own
     * selectedPosition, not this field.
     */
    var selectedPosition = 0

    /**
     * 弹出的背景图资源id，可为空
     */
    var background: Int? = null

    /**
     * The adapter is the click listener for every row and finds the clicked row from the position
     * stored as a view tag.
     */
    class SeasonsAdapter constructor(
        selectedPosition: Int, val dataList: MutableList<PkHomeEntity.SeasonDtoList>
    ) : RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {
        var selectedPosition = 0
        var onSeasonClickListener: OnItemClickListener? = null

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            AppMethodBeat.i(2691)
            val checkBox = holder.itemView as CheckBox
            checkBox.text = dataList[position].seasonName
            // Only the row whose index equals selectedPosition is checked. An out-of-range value
            // leaves every row unchecked.
            checkBox.isChecked = position == selectedPosition
            checkBox.setOnClickListener(this)
            // The tag is rewritten on every bind because recycled check boxes move between
            // positions.
            checkBox.setTag(com.xh.abrutchrank.R.id.tag_first, position)
            AppMethodBeat.o(2691)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            AppMethodBeat.i(2688)
            val holder: SeasonsHolder = SeasonsHolder(generateCheckBox(parent.context))
            AppMethodBeat.o(2688)
            return holder
        }

        override fun getItemCount(): Int {
            AppMethodBeat.i(2690)
            val size: Int = dataList.size
            AppMethodBeat.o(2690)
            return size
        }

        override fun onClick(v: View) {
            AppMethodBeat.i(2686)
            selectedPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            // Rebinding every row clears the old check and sets the new one before the listener
            // hears of the change.
            notifyDataSetChanged()
            onSeasonClickListener?.onItemClick(selectedPosition)
             SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(2686)
        }

        /**
         * 生成单个赛季选项用的 CheckBox
         */
        private fun generateCheckBox(ctx: Context): CheckBox {
            AppMethodBeat.i(2693)
            val cb = CheckBox(ctx)
            cb.gravity = Gravity.CENTER
            // setTextSize takes scaled pixels, so the pixel dimension is divided by the density.
            // For example, 54 px at density 3 gives 18.
            cb.textSize = ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            // Index 0 matches the unchecked state and index 1 the checked state. They pair with
            // color_666666 and color_4b57af in the colour array below.
            val colorStates = Array(2) { IntArray(0) }
            for (i in colorStates.indices) {
                colorStates[i] = if (i == 0) intArrayOf(-android.R.attr.state_checked) else intArrayOf(android.R.attr.state_checked)
            }
            val colors = intArrayOf(ctx.resources.getColor(com.xh.abrutchrank.R.color.color_666666), ctx.resources.getColor(com.xh.common.R.color.color_4b57af))
            cb.setTextColor(ColorStateList(colorStates, colors))
            // With the check mark removed, the selection shows only through the text colour.
            cb.setButtonDrawable(0)
            val padding = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val paddingVertical = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            ViewCompat.setPaddingRelative(cb, padding, paddingVertical, padding, paddingVertical)
            val itemWidth: Float = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160)
            cb.layoutParams = ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            AppMethodBeat.o(2693)
            return cb
        }

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                AppMethodBeat.i(2683)
                AppMethodBeat.o(2683)
            }
        }

        init {
            AppMethodBeat.i(2684)
            this.selectedPosition = selectedPosition
            AppMethodBeat.o(2684)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(selectedSeason: Int)
    }


    /**
     * 设置季节栏的选项，并传入默认选中的季节的下标
     * @param dataList 选项列表
     * @param selectedSeasonPosition 默认选中的季节下标
     */
    fun initSeasonOptions(ctx: Context, dataList: MutableList<PkHomeEntity.SeasonDtoList>?, selectedSeasonPosition: Int) {
        AppMethodBeat.i(2692)
        selectedPosition = selectedSeasonPosition
        val seasonItem: RecyclerView = LayoutInflater.from(ctx).inflate(R.layout.layout_season_popup_window, null) as RecyclerView
        if (background != null) {
            seasonItem.background = ctx.resources.getDrawable(background!!)
        }
        seasonItem.layoutManager = LinearLayoutManager(ctx)
        seasonItem.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        // With a null or empty list no adapter is set, so the popup shows an empty list.
        if (dataList != null && !dataList.isEmpty()) {
            seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
            seasonItem.adapter = seasonsAdapter
        }
        this.contentView = seasonItem
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The transparent background leaves only the RecyclerView's optional background visible.
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        // Because the window is focusable and takes outside touches, a tap outside it closes it.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        AppMethodBeat.o(2692)
    }
}
