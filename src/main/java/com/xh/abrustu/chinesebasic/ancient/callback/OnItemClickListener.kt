/*
 * A generic click callback that passes the position, a nullable item of type T and the clicked
 * view.
 */
package com.xh.abrustu.chinesebasic.ancient.callback

import android.view.View

/**
 * 列表项点击回调
 */
interface OnItemClickListener<T> {

    fun onItemClick(
        position: Int,
        bean: T?,
        v: View
    )

}
