package com.xh.abrustu.chinese.pk.view

import android.content.Context
import android.util.AttributeSet

/**
 * The head of a rank row: a [PkHeaderView] filled from the row's pictures.
 */
class PkRankHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PkHeaderView(context, attrs, defStyleAttr) {

    /** Shows the head portrait and the badge (either may be empty). */
    fun setHeadAndBadge(headUrl: String?, badgeUrl: String?) {
        updateHead(headUrl)
        updateBadge(badgeUrl)
    }
}
