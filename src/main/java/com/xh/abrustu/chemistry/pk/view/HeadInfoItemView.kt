/*
 * Lets a badge item bind its data and checked state, and expose its view.
 */
package com.xh.abrustu.chemistry.pk.view

import android.view.View

import com.xh.abrustu.chinese.pk.bean.SelectableBadge

interface HeadInfoItemView {
    fun bindData(badgeBean: SelectableBadge,isChecked: Boolean)
    fun getItemView(): View
}
