/*
 * Generic single-method listener that receives an item's position, its possibly-null bean and the
 * clicked view.
 */
package com.xh.abrustu.chemistry.ancient.callback

import android.view.View

fun interface OnItemClickListener<T> {
    fun onItemClick(position: Int, bean: T?, v: View)
}
