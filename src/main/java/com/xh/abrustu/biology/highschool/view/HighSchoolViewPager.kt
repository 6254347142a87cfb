/*
 * Sizes a ViewPager to its tallest child: every child is measured with unbounded height, and the
 * largest result becomes the pager's exact height.
 */
package com.xh.abrustu.biology.highschool.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

/**
 * description: wrap_content 时按最高的子 View 高度测量 viewpager
 */
class HighSchoolViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        children.forEach {
            it.measure(widthMeasureSpec, measureSpec)
            val h = it.measuredHeight
            if (h > maxHeight) maxHeight = h
        }
        // The incoming height spec is not consulted, and with no children the height becomes 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
    }
}
