/*
 * Item click callback that receives the position, a nullable item and a nullable view.
 */
package com.xh.abrustu.math.ancient.callback

import android.view.View

interface OnItemClickListener<in T> {
    fun onItemClick(position : Int, bean: T?, v: View?)
}
