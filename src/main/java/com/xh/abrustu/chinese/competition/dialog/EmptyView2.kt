package com.xh.abrustu.chinese.competition.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xh.abrustu.math.R

/**
 * The empty state of the competition's lists (audition history, ranks): a picture and "no data",
 * on the lists' dark background.
 */
class EmptyView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_cpt_empty, this, true)
    }
}
