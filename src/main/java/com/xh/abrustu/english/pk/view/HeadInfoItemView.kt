/*
 * Contract for an item view that renders a badge with its checked state.
 */
package com.xh.abrustu.english.pk.view

import android.view.View

import com.xh.abrustu.chinese.pk.bean.SelectableBadge

interface HeadInfoItemView {
    fun getItemView(): View
    fun bindData(badgeBean: SelectableBadge, isChecked: Boolean)
}
