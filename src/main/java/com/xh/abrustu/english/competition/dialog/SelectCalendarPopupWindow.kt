/*
 * Shows SelectCalendarBean options as a popup list whose rows are centered check boxes.
 * initOptions must run before the popup is shown: it inflates a RecyclerView and sets size,
 * animation and touch behavior. Only for a non-empty list does it create a SeasonsAdapter and
 * scroll to the first bean flagged isSelect. A row tap goes to SeasonsAdapter.onClick, which
 * records the position, requests a redraw and hands that row's bean to the OnItemClickListener.
 */
package com.xh.abrustu.english.competition.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.PopupWindow

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.common.util.Utils

class SelectCalendarPopupWindow : PopupWindow() {
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }
    var seasonsAdapter: SeasonsAdapter? = null

    /**
     * This value is handed to the adapter only when the adapter is created, so later changes here
     * never reach it.
     */
    var selectedPosition: Int = 0

    /**
     * Optional drawable id for the list background, applied only when it is not null.
     */
    var background: Int? = null

    fun initOptions(ctx: Context, dataList: List<SelectCalendarBean>?) {
        // The cast throws ClassCastException if the layout's root is not a RecyclerView.
        val contentView = LayoutInflater.from(ctx).inflate(R.layout.layout_calendar_popup_window, null) as RecyclerView
        background?.run { contentView.background = Utils.getDrawable(ctx, this) }
        contentView.layoutManager = LinearLayoutManager(ctx)
        contentView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        setContentView(contentView)
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        // Focusable together with outside touch lets the popup close itself on the back key or a
        // tap outside.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        dataList?.run {
            // A null or empty list leaves the RecyclerView without an adapter, so the popup opens
            // empty.
            if (isNotEmpty()) {
                seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
                seasonsAdapter?.onSeasonClickListener = onItemClickListener
                contentView.adapter = seasonsAdapter
                val size = dataList.size
                // The position stays 0 when no bean is selected; for example, flags [false, true,
                // true] give 1, the first match.
                var position = 0
                for (i in 0 until size) {
                    if (dataList[i].isSelect) {
                        position = i
                        break
                    }
                }
                contentView.scrollToPosition(position)
            }
        }
    }

    /**
     * The adapter keeps the given list itself. Each row's checked look comes only from its bean's
     * isSelect, while selectedPosition just records the last tap.
     */
    class SeasonsAdapter constructor(selectedPosition: Int, dataList: List<SelectCalendarBean>) : RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {

        var selectedPosition: Int = 0
        val dataList: List<SelectCalendarBean>
        var onSeasonClickListener: OnItemClickListener? = null

        init {
            this.selectedPosition = selectedPosition
            this.dataList = dataList
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            return SeasonsHolder(generateCheckBox(parent.context))
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val itemView = holder.itemView as CheckBox
            val data = dataList[position]
            itemView.text = data.showText
            itemView.isChecked = data.isSelect
            // One listener serves every row, and it finds the row from the position stored in the
            // tag below.
            itemView.setOnClickListener(this)
            // Every rebind rewrites this tag, so after notifyDataSetChanged each row's tag holds
            // its current position.
            itemView.setTag(com.xh.abrutchrank.R.id.tag_first, position)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onClick(v: View) {
            val position = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            selectedPosition = position
            // Every row is marked for rebinding, and the redraw reads each bean's isSelect, not
            // selectedPosition.
            notifyDataSetChanged()
            // The listener receives the bean at the tapped position, and nothing is sent when no
            // listener is set.
            onSeasonClickListener?.run { onItemClick(dataList[selectedPosition]) }
        }

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        private fun generateCheckBox(ctx: Context): CheckBox {
            val cb = CheckBox(ctx)
            cb.setGravity(Gravity.CENTER)
            /**
             * Pixels divided by density give dp, and the plain float setter reads that number as
             * sp; for example, 36 px at density 2 gives 18.
             */
            val textSize = ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            cb.textSize = textSize

            /**
             * Index 0 matches the unchecked state through the negated attribute and index 1 the
             * checked state, and the colors pair with them by index.
             */
            val states = Array(2, { IntArray(0) })
            for (i in states.indices) {
                states[i] = if (i == 0) intArrayOf(-android.R.attr.state_checked) else intArrayOf(android.R.attr.state_checked)
            }
            val colors = intArrayOf(Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_999999), Utils.getColor(ctx, com.xh.common.R.color.color_313851))
            cb.setTextColor(ColorStateList(states, colors))

            /**
             * Removing the button drawable hides the check mark, so only the text color shows
             * which row is chosen.
             */
            cb.setButtonDrawable(0)
            val leftRight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val topBottom = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            ViewCompat.setPaddingRelative(cb, leftRight, topBottom, leftRight, topBottom)
            val width = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160)
            /**
             * The width is fixed by the dimension, while the height wraps the text and its
             * padding.
             */
            cb.layoutParams = ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            return cb
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: SelectCalendarBean?)
    }
}
