/*
 * Generic click listener that gets the position, an optional item of type T and the clicked view.
 */
package com.xh.abrustu.englishword.ancient.callback

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(position: Int, bean: T?, v: View)
}
