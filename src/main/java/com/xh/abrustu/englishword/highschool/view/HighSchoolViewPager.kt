/*
 * Sizes a ViewPager to the height of its tallest child, so it can wrap its content instead of
 * filling the height it is given. onMeasure first measures every child with no height limit, then
 * hands that largest height to ViewPager's own measuring as an exact value.
 */
package com.xh.abrustu.englishword.highschool.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

import com.tencent.matrix.trace.core.AppMethodBeat

class HighSchoolViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    init {
        AppMethodBeat.i(1433)
        AppMethodBeat.o(1433)
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(1435)
        // 如果宽高值是一个具体值，或者MATCH_PARENT,是精确的，
        // 宽高值是WRAP_CONTENT,则是不确定的
        var height = 0
        // Example: pages measuring 300 and 450 px give a pager 450 px tall; with no children the
        // height stays 0.
        for(i in 0 until childCount) {
            val childAt = getChildAt(i)
            childAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val measuredHeight = childAt.measuredHeight
            if(measuredHeight > height) height = measuredHeight
        }


        super.onMeasure(
            widthMeasureSpec,
            // View.MeasureSpec.EXACTLY中规定 height 是固定值
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        AppMethodBeat.o(1435)
    }
}
