/*
 * Contract for views that show a selectable badge along with its checked state.
 */
package com.xh.abrustu.englishword.pk.view

import android.view.View
import com.xh.abrustu.chinese.pk.bean.SelectableBadge

interface HeadInfoItemView {
    fun bindData(badgeBean: SelectableBadge, isChecked:Boolean)
    fun getItemView(): View
}
