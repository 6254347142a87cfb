/*
 * Shows seasons in a popup as a single-choice list of checkbox rows and reports the chosen index.
 * `initSeasonOptions` must run before the window is shown. It builds the RecyclerView, applies the
 * optional background, creates the adapter only for a non-empty list, and sets size, animation and
 * touch handling. A row tap goes to `SeasonsAdapter.onClick`, which reads the row index from a
 * view tag, rebinds every row so only that row is checked, and passes the index to
 * `OnItemClickListener`. Set the listener after `initSeasonOptions`, because each new adapter
 * starts without one.
 */
package com.xh.abrustu.english.pk.view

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
import com.xh.abrustu.networkapi.entity.PkHomeEntity

class SeasonSelectPopupWindow : PopupWindow() {
    /**
     * This is a drawable resource id. It is read only inside `initSeasonOptions`, so changing it
     * afterwards does not affect a list that already exists.
     */
    var background: Int? = null

    //选择的赛季
    var selectedPosition: Int = 0
    var seasonsAdapter: SeasonsAdapter? = null

    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }

    fun initSeasonOptions(ctx: Context, dataList: List<PkHomeEntity.SeasonDtoList>?, selectedSeasonPosition: Int) {
        selectedPosition = selectedSeasonPosition
        val recyclerView =
            LayoutInflater.from(ctx).inflate(R.layout.layout_season_popup_window, null) as RecyclerView

        if (background != null) {
            recyclerView.setBackground(ctx.resources.getDrawable(background!!))
        }

        recyclerView.setLayoutManager(LinearLayoutManager(ctx))
        recyclerView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        // For a null or empty list no adapter is created, so the popup shows an empty list and
        // `seasonsAdapter` keeps its previous value.
        if (dataList?.isNotEmpty() == true) {
            seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
            recyclerView.setAdapter(seasonsAdapter)

        }
        contentView = recyclerView
        width = RecyclerView.LayoutParams.WRAP_CONTENT
        height = RecyclerView.LayoutParams.WRAP_CONTENT
        // The transparent drawable lets the list's own background show through. Giving the window
        // a background drawable, together with `isOutsideTouchable`, lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
    }

    class SeasonsAdapter(selectedPosition: Int, val dataList: List<PkHomeEntity.SeasonDtoList>) :
        RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {


        var selectedPosition = 0
        var onSeasonClickListener: OnItemClickListener? = null

        init {
            this.selectedPosition = selectedPosition
        }

        override fun onClick(v: View) {
            // The index comes from the tag set in `onBindViewHolder`. For example, tapping row 2
            // while row 0 is selected sets 2, and `notifyDataSetChanged` unchecks row 0 and checks
            // row 2. Only then is the listener told 2.
            selectedPosition = (v.getTag(com.xh.abrutchrank.R.id.tag_first)) as Int
            notifyDataSetChanged()
            onSeasonClickListener?.onItemClick(selectedPosition)
        }

        class SeasonsHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        }


        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): SeasonsHolder {
            val itemView = generateCheckBox(parent.context)
            return SeasonsHolder(itemView)
        }


        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {

            (holder.itemView as CheckBox).run {
                this.setText(dataList[position].seasonName)
                // The check state is reset on every bind from `selectedPosition`. This overrides
                // the toggle the CheckBox applies on its own click and stale state in recycled
                // views.
                this.setChecked(position == selectedPosition)
                this.setOnClickListener(this@SeasonsAdapter)
                this.setTag(com.xh.abrutchrank.R.id.tag_first, position)
            }

        }

        private fun generateCheckBox(ctx: Context): CheckBox {
            val box = CheckBox(ctx)
            box.setGravity(Gravity.CENTER)
            // `setTextSize` takes sp, so the pixel dimension is divided by density. For example,
            // 36px at density 2 gives 18.
            box.setTextSize(
                ctx.getResources().getDimension(com.xh.view.R.dimen.dp_18)
                        / ctx.getResources().getDisplayMetrics().density
            )
            // The states are index-aligned with `colors` below: unchecked rows get `color_666666`
            // and the checked row gets `color_4b57af`.
            val states =
                arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
            val colors = intArrayOf(
                ctx.resources.getColor(com.xh.abrutchrank.R.color.color_666666),
                ctx.getResources().getColor(com.xh.common.R.color.color_4b57af)
            )

            box.setTextColor(ColorStateList(states, colors))

            // This removes the check mark, so the text colour alone shows which row is selected.
            box.setButtonDrawable(0)
            val paddingHorizontal =
                ctx.getResources().getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val paddingVertical =
                ctx.getResources().getDimension(com.xh.view.R.dimen.dp_15).toInt()
            ViewCompat.setPaddingRelative(
                box, paddingHorizontal, paddingVertical,
                paddingHorizontal, paddingVertical
            )
            val width =
                ctx.getResources().getDimension(com.xh.view.R.dimen.dp_160)
            // Each row has a fixed width from `dp_160` and a wrapped height.
            box.setLayoutParams(ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            return box
        }
    }

    interface OnItemClickListener {
        /**
         * This receives the adapter index of the tapped row, not a season object.
         */
        fun onItemClick(selectedSeason: Int)
    }
}
