/*
 * Lists SelectCalendarBean options as checkbox rows in a RecyclerView popup. Callers set
 * background, selectedPosition and onItemClickListener, then call initOptions, which builds the
 * content view, sets the window flags and creates a SeasonsAdapter. A tap stores the row index in
 * the adapter, rebinds every row and hands that row's bean to the listener. Each row's tick comes
 * from the bean's isSelect, not from selectedPosition, so a tick moves only when isSelect changes.
 */
package com.xh.abrustu.physics.competition.dialog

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
     * Stays null until initOptions gets a non-empty list. A later call with an empty list keeps
     * the old adapter here.
     */
    var seasonsAdapter: SeasonsAdapter? = null

    /**
     * The setter hands this to the current adapter, and initOptions hands it to the adapter it
     * builds.
     */
    var onItemClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            seasonsAdapter?.onSeasonClickListener = value
        }

    /**
     * Its value is copied into the adapter when initOptions builds it. Changes after that do not
     * reach the adapter.
     */
    var selectedPosition: Int = 0

    /**
     * A drawable resource id, applied only inside initOptions, so set it before that call. Null
     * keeps the layout's own background.
     */
    private var background: Int? = null
    fun getBackgroundId(): Int? {
        return background
    }

    fun setBackground(background: Int?) {
        this.background = background
    }

    interface OnItemClickListener {
        fun onItemClick(data: SelectCalendarBean)
    }

    fun initOptions(ctx: Context, dataList: List<SelectCalendarBean>?) {
        // The layout root must be a RecyclerView, or the cast throws a ClassCastException.
        val recyclerView = LayoutInflater.from(ctx).inflate(R.layout.layout_calendar_popup_window, null)
                as RecyclerView? ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView")
        background?.let {
            recyclerView.background = Utils.getDrawable(ctx, it)
        }
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        contentView = recyclerView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // On older Android releases, outside taps dismiss a PopupWindow only when it has a
        // background, so a transparent one is set.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = com.xh.abrutchrank.R.style.pop_add
        // Focusable lets the popup take the back key, and together with isOutsideTouchable lets a
        // tap outside close it.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // With a null or empty list, no adapter is set and the popup opens empty.
        if (!dataList.isNullOrEmpty()) {
            seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
            seasonsAdapter?.onSeasonClickListener = onItemClickListener
            recyclerView.adapter = seasonsAdapter
            val size = dataList.size
            // scroll to the first selected item, or to the top if none is selected
            var scrollPosition = 0
            // Stops at the first match. With isSelect true at indices 2 and 4, it scrolls to 2.
            for (i in 0 until size) {
                if (dataList[i].isSelect) {
                    scrollPosition = i
                    break
                }
            }
            recyclerView.scrollToPosition(scrollPosition)
        }
    }

    class SeasonsAdapter(var selectedPosition: Int, val dataList: List<SelectCalendarBean>)
        : RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(), View.OnClickListener {
        var onSeasonClickListener: OnItemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            val generateCheckBox = generateCheckBox(parent.context)
            return SeasonsHolder(generateCheckBox)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            // Every holder wraps the CheckBox made in onCreateViewHolder, so this cast holds.
            val checkBox = holder.itemView as CheckBox
            val seasonsBean = dataList[position]
            checkBox.text = seasonsBean.showText
            checkBox.isChecked = seasonsBean.isSelect
            // One adapter instance handles clicks for all rows. The tag carries the row index to
            // onClick.
            checkBox.setOnClickListener(this)
            checkBox.setTag(com.xh.abrutchrank.R.id.tag_first, position)
        }

        override fun onClick(v: View) {
            // Reads the index stored at bind time. The full refresh then rebinds each row from its
            // bean.
            selectedPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            notifyDataSetChanged()
            // The listener runs after the refresh. Without one, a tap only refreshes the list.
            onSeasonClickListener?.onItemClick(dataList[selectedPosition])
        }

        private fun generateCheckBox(ctx: Context): CheckBox {
            val checkBox = CheckBox(ctx)
            checkBox.gravity = Gravity.CENTER
            // getDimension returns pixels, and dividing by density turns them back into dp, which
            // setTextSize treats as sp. For example, 54px at density 3 gives 18.
            checkBox.textSize = ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            // Index 0 is the unchecked state and index 1 is the checked state. Each is paired by
            // index with the colour at the same index in intArray below.
            val colorStates = Array(2) { index ->
                if (index == 0) intArrayOf(-android.R.attr.state_checked) else intArrayOf(android.R.attr.state_checked)
            }
            val intArray = intArrayOf(Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_999999), Utils.getColor(ctx, com.xh.common.R.color.color_313851))
            val colorStateList = ColorStateList(colorStates, intArray)
            checkBox.setTextColor(colorStateList)
            // Removes the check-mark drawable, so the text colour alone shows selection.
            checkBox.setButtonDrawable(0)
            val horizontalPadding = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val verticalPadding = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            // Relative padding, so the horizontal values follow the layout direction as start and
            // end.
            ViewCompat.setPaddingRelative(checkBox, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            val width = ctx.resources.getDimension(com.xh.view.R.dimen.dp_160).toInt()
            checkBox.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            return checkBox
        }

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
