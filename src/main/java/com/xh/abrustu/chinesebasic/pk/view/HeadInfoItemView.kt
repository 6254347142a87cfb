/*
 * Contract for an item that shows one selectable badge, checked or not, and returns its view.
 */
package com.xh.abrustu.chinesebasic.pk.view

import android.view.View
import com.xh.abrustu.chinese.pk.bean.SelectableBadge

interface HeadInfoItemView {
    /**
     * 绑定数据
     */
    fun bindData(badgeBean: SelectableBadge, isChecked: Boolean)

    fun getItemView(): View
}
