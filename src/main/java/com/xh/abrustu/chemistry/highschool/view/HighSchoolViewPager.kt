/*
 * Makes a ViewPager as tall as its tallest child. Each child is measured with no height limit, and
 * the largest result is passed to the normal ViewPager measurement as an exact height.
 */
package com.xh.abrustu.chemistry.highschool.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose height is the tallest of its children.
 */
class HighSchoolViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        val childWidthSpec =
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        for (view in children) {
            view.measure(widthMeasureSpec, childWidthSpec)
            val h = view.measuredHeight
            if (h > maxHeight) {
                maxHeight = h
            }
        }
        // With no children maxHeight stays 0, so the pager measures zero high.
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

}
