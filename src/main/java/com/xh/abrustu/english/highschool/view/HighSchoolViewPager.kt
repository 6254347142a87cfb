/*
 * Makes a ViewPager as tall as its tallest page by measuring every child with unbounded height
 * before the normal ViewPager measure pass runs.
 */
package com.xh.abrustu.english.highschool.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose height is the height of its tallest child.
 */
class HighSchoolViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec: Int = heightMeasureSpec
        var height = 0
        // UNSPECIFIED lets each child report its natural height instead of being clamped to the
        // pager's incoming height.
        val childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        for (view in this.children) {
            view.measure(widthMeasureSpec, childHeightMeasureSpec)
            val h = view.measuredHeight
            height = if (h > height) h else height
        }
        // The parent's height constraint is replaced: children of 120 and 300 px give an exact 300
        // px, and with no children the pager is 0 px tall.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View
            .MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
