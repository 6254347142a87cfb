/*
 * Makes the pager as tall as its tallest child by measuring every child with an unbounded height
 * and passing the largest result to the pager's own measure as an exact height.
 */
package com.xh.abrustu.physics.highschool.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

import com.tencent.matrix.trace.core.AppMethodBeat

class HighSchoolViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    init {
        AppMethodBeat.i(1416)
        AppMethodBeat.o(1416)
    }

    // 取子控件中最大的测量高度, 作为 Viewpager 的固定高度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(1418)
        var height = 0
        // Size 0 with UNSPECIFIED lets each child report the full height it wants, whatever height
        // the parent allows.
        val bestHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        children.forEach {
            it.measure(widthMeasureSpec, bestHeight)
            val h = it.measuredHeight
            if (h > height) height = h
        }
        // The parent's heightMeasureSpec is ignored here. For example, children of 120 and 300 px
        // make the pager exactly 300 px. With no children, height stays 0.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        AppMethodBeat.o(1418)
    }
}
