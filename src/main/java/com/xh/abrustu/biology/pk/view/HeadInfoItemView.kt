/*
 * Item contract: returns its root view and binds one badge with a checked flag.
 */
package com.xh.abrustu.biology.pk.view

import android.view.View
import com.xh.abrustu.chinese.pk.bean.SelectableBadge

interface HeadInfoItemView {
    fun getItemView():View
    fun bindData(badgeBean: SelectableBadge,isChecked:Boolean)
}
