/*
 * Shows a popup list of seasons as text-only CheckBoxes, with only the row at the selected
 * position checked. initSeasonOptions must run before the popup is shown. It inflates the
 * RecyclerView, applies `background`, attaches a new SeasonsAdapter when the list is non-empty,
 * and sets the popup's size, animation and touch behaviour. A row click sets the adapter's
 * selectedPosition, rebinds every row and passes the index to OnItemClickListener. The listener
 * setter only reaches the adapter that exists at that moment, so a listener assigned before
 * initSeasonOptions is not carried to the new adapter.
 */
package com.xh.abrustu.chemistry.pk.view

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

import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkHomeEntity

class SeasonSelectPopupWindow : PopupWindow() {

    /**
     * popupWindow里的列表的背景drawable的res id
     */
    @DrawableRes
    var background: Int? = null

    /**
     * Stays null until initSeasonOptions gets a non-empty list, and each such call replaces it.
     */
    var seasonsAdapter: SeasonsAdapter? = null

    /**
     * Holds the index passed to initSeasonOptions. Clicks change only the adapter's own copy,
     * never this field.
     */
    var selectedPosition = 0



    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            // The listener is pushed into the current adapter so that row clicks reach it.
            seasonsAdapter?.onSeasonClickListener = value
        }

    fun initSeasonOptions(ctx: Context, dataList: List<PkHomeEntity.SeasonDtoList>?, selectedSeasonPosition: Int) {
        selectedPosition = selectedSeasonPosition
        //初始化popup的recyclerView
        val rv = LayoutInflater.from(ctx).inflate(R.layout.layout_season_popup_window, null) as RecyclerView
        //设定popup里rv的底色
        background?.let { rv.background = ctx.resources.getDrawable(it) }

        rv.layoutManager = LinearLayoutManager(ctx)
        //分割线
        rv.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        //popup的适配器
        if(!dataList.isNullOrEmpty()){
            seasonsAdapter = SeasonsAdapter(selectedPosition,dataList)
            rv.adapter = seasonsAdapter
        }

        //设置popup的参数
        this.contentView = rv
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A background drawable is set so that touches outside the popup can dismiss it, and
        // transparency leaves the list's own background visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.animationStyle = com.xh.abrutchrank.R.style.pop_add
        this.isFocusable = true
        this.isTouchable = true
        this.isOutsideTouchable = true
    }

    /**
     * After construction the adapter owns its selectedPosition, and onClick updates it.
     */
    class SeasonsAdapter(var selectedPosition: Int, val dataList:List<PkHomeEntity.SeasonDtoList>) :
            RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {
        var onSeasonClickListener : OnItemClickListener? = null

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            return SeasonsHolder(generateCheckBox(parent.context))
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            (holder.itemView as CheckBox).let {
                it.text = dataList[position].seasonName
                // If selectedPosition is out of range, no row is checked.
                it.isChecked = position == selectedPosition
                it.setOnClickListener(this)
                // The tag is set again on every bind because holders are recycled, and onClick
                // reads it to get the row's index.
                it.setTag(com.xh.abrutchrank.R.id.tag_first,position)
            }
        }

        override fun onClick(v: View) {
            // The CheckBox has already toggled itself by this point. notifyDataSetChanged rebinds
            // every row, so clicking the checked row leaves it checked.
            selectedPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            notifyDataSetChanged()
            onSeasonClickListener?.onItemClick(selectedPosition)
        }

        private fun generateCheckBox(ctx: Context) = CheckBox(ctx).apply {
            gravity = Gravity.CENTER
            // getDimension returns pixels, and dividing by density turns that back into the dp
            // number, which setTextSize reads as sp. For example, dp_18 at density 2 gives 36px /
            // 2 = 18sp.
            textSize = ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density  //单位：sp
            //选中与非选中状态的颜色不同

            val states = Array(2){if(it == 0) intArrayOf(-android.R.attr.state_checked) else intArrayOf(
                    android.R.attr.state_checked)}
            val colors = intArrayOf(ctx.resources.getColor(com.xh.abrutchrank.R.color.color_666666),ctx.resources.getColor(com.xh.common.R.color.color_4b57af))
            setTextColor(ColorStateList(states,colors))
            setButtonDrawable(0) //不显示默认样式，只展示文字

            val padding = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val paddingTB = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            ViewCompat.setPaddingRelative(this,padding,paddingTB,padding,paddingTB)
            val margin = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160)

            // `margin` (dp_160) is used as the fixed width of each row, and the height wraps the
            // text.
            layoutParams = ViewGroup.LayoutParams(margin.toInt(),ViewGroup.LayoutParams.WRAP_CONTENT)

        }

    }

    /**
     * The callback receives the adapter index of the clicked season.
     */
    interface OnItemClickListener {
        fun onItemClick(selectedSeason: Int)
    }
}
