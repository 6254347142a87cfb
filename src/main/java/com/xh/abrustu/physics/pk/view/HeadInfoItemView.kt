/*
 * Contract for a view that renders one selectable badge together with its checked state.
 */
package com.xh.abrustu.physics.pk.view

import android.view.View
import com.xh.abrustu.chinese.pk.bean.SelectableBadge

interface HeadInfoItemView {
    fun getItemView(): View

    fun bindData(badgeBean: SelectableBadge, isChecked: Boolean)
}
