/*
 * PopupWindow that lists SelectCalendarBean options as check boxes in a RecyclerView. Callers set
 * background and onItemClickListener, then call initOptions. initOptions inflates the list, makes
 * the window focusable and closable by an outside touch, and builds a SeasonsAdapter when there is
 * data. The adapter first checks rows from each bean's isSelect flag. After the first click it
 * checks only the clicked row, redraws every row and passes the clicked bean to the listener.
 */
package com.xh.abrustu.englishword.competition.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.PopupWindow

import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.common.util.Utils

class SelectCalendarPopupWindow : PopupWindow() {

    /**
     * Read only inside initOptions, so it must be set before that call.
     */
    @DrawableRes
    var background: Int? = null
    /**
     * Copied into the adapter when the adapter is created; changing it later does not reach the
     * adapter.
     */
    var selectedPosition = 0

    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            // initOptions also hands the stored listener to the adapter it creates.
            seasonsAdapter?.onSeasonClickListener = value
        }

    var seasonsAdapter: SeasonsAdapter? = null

    fun initOptions(ctx: Context, dataList: List<SelectCalendarBean>?) {
        // The inflated root is cast to RecyclerView, so the layout's top element must be one or a
        // ClassCastException is thrown.
        LayoutInflater.from(ctx).inflate(R.layout.layout_calendar_popup_window, null)
            .also { rootView ->
                val recyclerView = (rootView as RecyclerView)
                background?.let {
                    recyclerView.background = Utils.getDrawable(ctx, it)
                }
                recyclerView.layoutManager = LinearLayoutManager(ctx)
                recyclerView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
                contentView = rootView

            }
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // A null or empty list builds no adapter, leaving seasonsAdapter as it was and the list
        // blank.
        if (!dataList.isNullOrEmpty()) {
            seasonsAdapter = SeasonsAdapter(
                selectedPosition,
                dataList
            )
            seasonsAdapter?.onSeasonClickListener = onItemClickListener
            (contentView as RecyclerView).run {
                adapter = seasonsAdapter
                // 无选中项时滚动到首项
                val indexOf = dataList.indexOfFirst { lesson -> lesson.isSelect }.coerceAtLeast(0)
                // For example, flags false,true,false scroll to row 1; if every flag is false,
                // indexOfFirst gives -1, which is raised to 0.
                scrollToPosition(indexOf)
            }
        }
    }


    interface OnItemClickListener {
        fun onItemClick(data: SelectCalendarBean)
    }

    class SeasonsAdapter(
        var selectedPosition: Int,
        val dataList: List<SelectCalendarBean>
    ) : RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {
        var onSeasonClickListener: OnItemClickListener? = null
        /**
         * False until the first click. It decides whether check state comes from each bean's
         * isSelect or from selectedPosition.
         */
        private var hasClicked = false

        override fun getItemCount(): Int = dataList.size

        private fun generateCheckBox(ctx: Context): CheckBox {
            return CheckBox(ctx).apply {
                gravity = Gravity.CENTER
                // getDimension returns pixels, and dividing by density turns that back into dp,
                // which the textSize setter reads as sp. For example, dp_18 at density 2.0 is
                // 36px, which becomes 18sp.
                textSize =
                    ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
                // A negated attribute matches the unchecked state, so unchecked rows use the first
                // colour and checked rows the second.
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )
                val colors = intArrayOf(
                    Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_999999),
                    Utils.getColor(ctx, com.xh.common.R.color.color_313851)
                )
                setTextColor(ColorStateList(states, colors))
                // Removing the check box indicator leaves text colour as the only sign of
                // selection.
                setButtonDrawable(0)
                val horizontalPadding = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
                val verticalPadding = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
                ViewCompat.setPaddingRelative(
                    this,
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
                val dimension = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160)
                layoutParams = ViewGroup.LayoutParams(dimension.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            return SeasonsHolder(generateCheckBox(parent.context))
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            val checkBox = (holder.itemView as CheckBox)
            val bean = dataList[position]
            checkBox.text = bean.showText
            // Before any click, every bean whose isSelect is true shows checked, so several rows
            // can be. After a click, only selectedPosition is checked: with isSelect on rows 0 and
            // 2, clicking row 1 leaves only row 1 checked.
            checkBox.isChecked = if (hasClicked) position == selectedPosition else bean.isSelect
            // One adapter instance handles every row's click, and the tag tells rows apart.
            checkBox.setOnClickListener(this)
            // The tag holds the bound position and is rewritten on each rebind, so recycled views
            // report their current row.
            checkBox.setTag(com.xh.abrutchrank.R.id.tag_first, position)
        }

        override fun onClick(v: View) {
            val tag = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            selectedPosition = tag
            hasClicked = true
            // Rebinding every row clears the previous check and overrides the toggle the CheckBox
            // applied to itself on click.
            notifyDataSetChanged()
            // The listener receives the bean, but its isSelect flag is never updated here.
            onSeasonClickListener?.onItemClick(dataList[selectedPosition])
        }

    }
}
