/*
 * Generic list item click callback passing the position, a possibly null item and the clicked
 * view.
 */
package com.xh.abrustu.biology.ancient.callback

import android.view.View

/**
 * <p>
 * 列表item点击回调
 */
interface OnItemClickListener<T> {

    fun onItemClick(position: Int, bean: T?, v: View)

}
