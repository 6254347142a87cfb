/*
 * A ViewPager whose height follows its tallest page: each child is measured with an unbounded
 * height, and the largest measured height is passed on to the standard measure.
 */
package com.xh.abrustu.chinese.highschool.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

class HighSchoolViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    // Wraps its height to the tallest child, measured without a height limit
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        for (child in children) {
            child.measure(widthMeasureSpec, heightSpec)
            var h = child.measuredHeight
            if (h > maxHeight) maxHeight = h
        }
        // Passing EXACTLY pins the pager to maxHeight; with no children maxHeight stays 0, so the
        // pager gets zero height.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        )
    }
}
