/*
 * A ViewPager whose height wraps its tallest child. Each child is measured at the given width with
 * no height limit. The largest measured height then becomes an exact height for ViewPager's own
 * measuring.
 */
package com.xh.abrustu.chinesebasic.highschool.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

import com.tencent.matrix.trace.core.AppMethodBeat

class HighSchoolViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(1459)
        var maxHeight = 0
        // UNSPECIFIED lets each child report its natural height, not one capped by the height this
        // pager was offered.
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        for (i in children) {
            i.measure(widthMeasureSpec, height)
            if (i.measuredHeight > maxHeight) {
                maxHeight = i.measuredHeight
            }
        }
        // For example, children 120 px and 300 px tall give an EXACTLY spec of 300. With no
        // children the pager measures 0 tall.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        )
        AppMethodBeat.o(1459)
    }
}
