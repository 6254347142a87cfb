/*
 * Builds a popup list of term options, each drawn as a centred, text-only CheckBox. initOptions
 * inflates a RecyclerView and creates the SeasonsAdapter, and it must run before the popup is
 * shown. The adapter reports taps through the shared OnItemClickListener, which can be set before
 * or after initOptions.
 */
package com.xh.abrustu.biology.competition.dialog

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
import com.xh.common.util.Utils

//日历选择学期数据
class SelectCalendarPopupWindow : PopupWindow() {

    /**
     * Passed to the adapter only when initOptions runs; later changes do not reach an existing
     * adapter.
     */
    var selectedPosition: Int = 0
    /**
     * A drawable resource id; it is applied to the list only when it is set before initOptions.
     */
    var background: Int? = null
    var seasonsAdapter: SeasonsAdapter? = null

    /**
     * The setter forwards to an existing adapter, and initOptions hands the stored value to the
     * adapter it builds.
     */
    var onItemClickListener: OnItemClickListener? =null
        set(value) {
            field = value
                    seasonsAdapter?.onSeasonClickListener = field
        }

    /**
     * Each call inflates a new list view and, for a non-empty list, a new adapter, replacing the
     * popup's content.
     */
    fun initOptions(ctx: Context, dataList: List<SelectCalendarBean>?) {
        val view = LayoutInflater.from(ctx).inflate(
            R.layout.layout_calendar_popup_window, null
        ) as RecyclerView
        background?.let { view.background = Utils.getDrawable(ctx, it) }
        //设置LayoutManager
        view.setLayoutManager(LinearLayoutManager(ctx))
        //添加分割线
        view.addItemDecoration(
            DividerItemDecoration(
                ctx,
                DividerItemDecoration.VERTICAL
            )
        )
        // 设置视图
        contentView = view
        // 设置宽高
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // The transparent background drawable and outside-touchable flag below let a tap outside
        // the popup close it.
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置可以获得焦点
        isFocusable = true
        // 设置可以触摸弹出框以外的区域
        isTouchable = true
        // 设置点击弹出框以外的区域消失
        isOutsideTouchable = true

        // 实例化一个透明的ColorDrawable
        setBackgroundDrawable(ColorDrawable(0x00000000))

        animationStyle = com.xh.abrutchrank.R.style.pop_add

        // A null or empty list leaves no adapter in place, so the popup shows an empty list and no
        // taps are reported.
        if (!dataList.isNullOrEmpty()) {
            seasonsAdapter = SeasonsAdapter(selectedPosition, dataList)
            seasonsAdapter?.onSeasonClickListener = onItemClickListener
            view.adapter = seasonsAdapter
            // The list scrolls to the first item with isSelect set. If that item is at index 4,
            // the list starts at 4; if none is set, it starts at 0.
            val position = dataList.indexOfFirst {
                it.isSelect
            }
            view.scrollToPosition(if (position == -1) 0 else position)
        }
    }


    class SeasonsAdapter(selectedPos: Int, val dataList: List<SelectCalendarBean>) :
        RecyclerView.Adapter<SeasonsAdapter.SeasonsHolder>(),
        View.OnClickListener {

        var selectedPosition = selectedPos
        var onSeasonClickListener: OnItemClickListener? = null

        /**
         * The position comes from the tag set in onBindViewHolder. The checked look comes from
         * each bean's isSelect, not from selectedPosition, so after the redraw the checked item
         * changes only if the listener changes isSelect.
         */
        override fun onClick(v: View) {
            selectedPosition = v.getTag(com.xh.abrutchrank.R.id.tag_first) as Int
            notifyDataSetChanged()
            onSeasonClickListener?.onItemClick(dataList[selectedPosition])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonsHolder {
            return SeasonsHolder(generateCheckBox(parent.context))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        class SeasonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onBindViewHolder(holder: SeasonsHolder, position: Int) {
            (holder.itemView as CheckBox).apply {
                val season = dataList[position]
                text = season.showText
                isChecked = season.isSelect
                setOnClickListener(this@SeasonsAdapter)
                // The tag is set again on every bind, so a recycled view always reports its
                // current position.
                setTag(com.xh.abrutchrank.R.id.tag_first, position)
            }
        }

        /**
         * 动态生成CheckBox
         */
        private fun generateCheckBox(ctx: Context): CheckBox {
            val checkBox = CheckBox(ctx)
            checkBox.gravity = Gravity.CENTER

            // 设置CheckBox字体大小
            val spDimen =
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_18) / ctx.resources.displayMetrics.density
            checkBox.setTextSize(spDimen)

            // 设置CheckBox字体颜色（选中和未选中）
            val states = arrayOfNulls<IntArray>(2)
            // A negative attribute matches the unchecked state. The first matching entry wins, so
            // unchecked text gets the first colour and checked text the second.
            states[0] = intArrayOf(-android.R.attr.state_checked)
            states[1] = intArrayOf(android.R.attr.state_checked)

            val colors = intArrayOf(
                Utils.getColor(ctx, com.xh.abrutchrank.R.color.color_999999),
                Utils.getColor(ctx, com.xh.common.R.color.color_313851)
            )
            val colorList = ColorStateList(states, colors)
            checkBox.setTextColor(colorList)

            // Removing the check mark leaves text colour as the only sign of selection.
            checkBox.setButtonDrawable(0)

            val paddingLeft = ctx.resources.getDimension(com.xh.view.R.dimen.dp_51).toInt()
            val paddingTop = ctx.resources.getDimension(com.xh.view.R.dimen.dp_15).toInt()
            val paddingRight = paddingLeft
            val paddingBottom = paddingTop
            // Start and end padding are equal, and top and bottom padding are equal, so the
            // centred text stays centred in right-to-left layouts as well.
            ViewCompat.setPaddingRelative(
                checkBox,
                paddingLeft, paddingTop,
                paddingRight, paddingBottom
            )

            // Every row has a fixed width, so the WRAP_CONTENT popup is as wide as one row.
            val layoutParams = ViewGroup.LayoutParams(
                ctx.resources.getDimension(com.xh.view.R.dimen.dp_160).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            checkBox.layoutParams = layoutParams
            return checkBox
        }
    }

    /**
     * 点击的回调
     */
    interface OnItemClickListener {
        fun onItemClick(data: SelectCalendarBean)
    }
}
