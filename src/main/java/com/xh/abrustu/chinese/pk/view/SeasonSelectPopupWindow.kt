/*
 * Builds a popup that lists seasons as single-select check boxes. initSeasonOptions inflates a
 * RecyclerView, applies the optional background, creates a SeasonsAdapter when the list is
 * non-empty, and configures the popup as focusable and dismissable by outside touches. Tapping a
 * row updates the adapter's selected index, rebinds every row so only that row is checked, and
 * passes the index to the listener. The listener reaches the adapter only through its setter, so
 * it must be assigned after initSeasonOptions has created the adapter.
 */
package com.xh.abrustu.chinese.pk.view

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

class SeasonSelectPopupWindow: PopupWindow() {

    /**
     * Drawable resource id for the list background. It is only applied if set before
     * initSeasonOptions runs.
     */
    var background: Int? = null
    var seasonsAdapter: SeasonsAdapter? = null
    /**
     * Holds the initial selection passed to initSeasonOptions. Clicks update the adapter's own
     * copy, not this field.
     */
    var selectedPosition = 0
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            AppMethodBeat.i(2678)
            field = value
            seasonsAdapter?.onSeasonClickListener = value
            AppMethodBeat.o(2678)
        }

    fun initSeasonOptions(ctx: Context, dataList: List<PkHomeEntity.SeasonDtoList>?, selectedSeasonPosition:Int) {
        AppMethodBeat.i(2684)
        this.selectedPosition = selectedSeasonPosition

        val contentView = LayoutInflater.from(ctx)
            .inflate(R.layout.layout_season_popup_window, null) as RecyclerView
        if (background != null) {
            contentView.background = ctx.resources.getDrawable(background!!)
        }
        contentView.layoutManager = LinearLayoutManager(ctx)
        contentView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))

        // With a null or empty list no adapter is set, and the popup shows an empty list.
        if (!dataList.isNullOrEmpty()) {
            seasonsAdapter = SeasonsAdapter(selectedPosition = selectedPosition, dataList = dataList)
            contentView.adapter = seasonsAdapter
        }

        // 设置弹出窗体的View
        setContentView(contentView)
        // 设置弹出窗体的宽
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体的透明背景
        setBackgroundDrawable(ColorDrawable(0))
        // 设置弹出窗体动画效果
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        // 设置弹出窗体可点击
        isFocusable = true
        //设置弹出窗体可触摸
        isTouchable = true
        //设置弹出窗体触摸弹窗外部时失焦
        isOutsideTouchable = true

        AppMethodBeat.o(2684)
    }

    interface OnItemClickListener {
        /**
         * Receives the row index within the data list, not a season identifier.
         */
        fun onItemClick(selectedSeason: Int);
    }


    class SeasonsAdapter(
        var selectedPosition: Int,
        val dataList: List<PkHomeEntity.SeasonDtoList>
    ) :
        RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {

        var onSeasonClickListener: OnItemClickListener? = null

        init {
            AppMethodBeat.i(2676)
            AppMethodBeat.o(2676)
        }

        override fun onClick(v: View) {
            AppMethodBeat.i(2677)
            // Reads the position stored by onBindViewHolder. The CheckBox has already toggled
            // itself, but notifyDataSetChanged rebinds every row from selectedPosition, so tapping
            // the checked row leaves it checked. Example: with row 0 selected, tapping row 2
            // unchecks row 0, checks row 2 and passes 2 to the listener.
            selectedPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            notifyDataSetChanged()
            onSeasonClickListener?.onItemClick(selectedPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(2677)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            AppMethodBeat.i(2680)
            val ctx = parent.context
            val checkbox = generateCheckBox(ctx)
            val holder = SeasonsHolder(checkbox)
            AppMethodBeat.o(2680)
            return holder
        }

        override fun getItemCount(): Int {
            AppMethodBeat.i(2681)
            val size = dataList.size
            AppMethodBeat.o(2681)
            return size
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            AppMethodBeat.i(2683)
            val checkbox = holder.itemView as CheckBox
            checkbox.text = dataList[position].seasonName

            if (position == selectedPosition) {
                checkbox.isChecked = true
            } else {
                checkbox.isChecked = false
            }
            checkbox.setOnClickListener(this)
            // The tag is rewritten on every bind because recycled holders move between positions.
            checkbox.setTag(com.xh.abrutchrank.R.id.tag_first, position)
            AppMethodBeat.o(2683)
        }


        class SeasonsHolder : RecyclerView.ViewHolder {
            constructor(itemView: View) : super(itemView) {
                AppMethodBeat.i(2675)
                AppMethodBeat.o(2675)
            }
        }

        private fun generateCheckBox(ctx: Context): CheckBox {
            AppMethodBeat.i(2685)
            val generateCheckBox: CheckBox

            generateCheckBox = CheckBox(ctx)
            generateCheckBox.gravity = Gravity.CENTER
            // getDimension returns pixels while setTextSize takes sp, so dividing by density
            // converts back. A dimension of 54 px at density 3 yields a size of 18.
            generateCheckBox.textSize =
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            // ColorStateList uses the first matching spec. The unchecked spec gets the first color
            // and the checked spec the second, so selection shows as a text color change.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                ctx.resources.getColor(com.xh.abrutchrank.R.color.color_666666),
                ctx.resources.getColor(com.xh.common.R.color.color_4b57af)
            )
            val csl: ColorStateList = ColorStateList(states, colors)

            generateCheckBox.setTextColor(csl)
            // Removes the check mark drawable so that the text color alone marks the selected row.
            generateCheckBox.setButtonDrawable(0)
            val PaddingHor: Int = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val PaddingVer: Int = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            ViewCompat.setPaddingRelative(
                generateCheckBox,
                PaddingHor, PaddingVer, PaddingHor, PaddingVer
            )
            val dimension: Float = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160)
            // Fixed width from the dimension resource, with a height that fits the text and
            // padding.
            generateCheckBox.layoutParams =
                ViewGroup.LayoutParams(dimension.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

            AppMethodBeat.o(2685)
            return generateCheckBox
        }
    }
}
