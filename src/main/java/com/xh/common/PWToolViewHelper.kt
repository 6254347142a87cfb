/*
 * Builds, for an anchor view, a popup holding a four-column grid of text cells, one per entry of
 * TOOL_NAMES in map order. Each cell's click hands its DrawType to the callback and dismisses the
 * popup. The popup is returned without being shown, so the caller decides where to show it.
 */
package com.xh.common

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.pelnotor.xh_handwriting.DrawType

/**
 * The drawing tool picker of the draft pad: a popup listing the pen kinds and shapes. Picking
 * one tells the callback and closes the popup. The popup's width is set, so callers can centre
 * it under its anchor.
 */
object PWToolViewHelper {

    private const val COLUMNS = 4

    /**
     * linkedMapOf keeps insertion order, so the cells fill rows left to right in this order, and
     * the 12 entries make three full rows.
     */
    private val TOOL_NAMES = linkedMapOf(
        DrawType.CURVE to "画笔",
        DrawType.DASH to "虚线笔",
        DrawType.LINE to "直线",
        DrawType.DASHLINE to "虚直线",
        DrawType.ARROW to "箭头",
        DrawType.RECT to "矩形",
        DrawType.CIRCLE to "圆",
        DrawType.CIRCLE_INCLUSIVE_CENTER to "带圆心圆",
        DrawType.SQUARE to "正方形",
        DrawType.ARC to "弧线",
        DrawType.TRIANGLE to "三角形",
        DrawType.AXIS to "坐标轴"
    )

    @JvmStatic
    fun showTool(anchor: View, callback: (DrawType) -> Unit): PopupWindow {
        val context = anchor.context
        val density = context.resources.displayMetrics.density
        // Converts dp to pixels: at density 2 a cell is 176 x 96 px and the padding is 16 px.
        val cellWidth = (88 * density).toInt()
        val cellHeight = (48 * density).toInt()
        val padding = (8 * density).toInt()

        val grid = GridLayout(context)
        grid.columnCount = COLUMNS
        grid.setPadding(padding, padding, padding, padding)
        grid.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 8 * density
            setStroke((1 * density).toInt(), Color.parseColor("#E0E0E0"))
        }

        // The width fits four cells plus both paddings, 736 px at density 2; the true flag makes
        // the popup focusable, so it takes touches and the back key while it is open.
        val popupWindow = PopupWindow(
            grid,
            cellWidth * COLUMNS + padding * 2,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // A touch outside the popup dismisses it.
        popupWindow.isOutsideTouchable = true

        for ((type, name) in TOOL_NAMES) {
            val item = TextView(context)
            item.text = name
            item.gravity = Gravity.CENTER
            item.setTextColor(Color.parseColor("#333333"))
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // A fixed cell size keeps the grid's width equal to the popup's width.
            item.layoutParams = GridLayout.LayoutParams().apply {
                width = cellWidth
                height = cellHeight
            }
            item.setOnClickListener {
                // The callback runs before the popup closes.
                callback(type)
                popupWindow.dismiss()
            }
            grid.addView(item)
        }
        return popupWindow
    }
}
