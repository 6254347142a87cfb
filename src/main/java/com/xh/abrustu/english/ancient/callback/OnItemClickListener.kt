/*
 * Generic click callback that passes the clicked position, the nullable item of type T and the
 * clicked view.
 */
package com.xh.abrustu.english.ancient.callback

import android.view.View

interface OnItemClickListener<T> {

    fun onItemClick(position: Int, bean: T?, v: View)

}
