/*
 * Generic click listener that passes the position, the possibly null item and the clicked view.
 */
package com.xh.abrustu.physics.ancient.callback

import android.view.View

/**
 * 惮窗 点击回调
 */
interface OnItemClickListener<T> {

    fun onItemClick(position: Int, bean: T?, v: View)
}
