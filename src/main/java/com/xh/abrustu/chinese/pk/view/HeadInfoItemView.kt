/*
 * Defines an item view for the badge-switching list: it exposes its root View and binds a
 * SelectableBadge with its checked state.
 */
package com.xh.abrustu.chinese.pk.view

import android.view.View
import com.xh.abrustu.chinese.pk.bean.SelectableBadge

//更换标识adapter item view层接口定义
interface HeadInfoItemView {
    fun getItemView(): View
    //bind数据/选中装态
    fun bindData(badgeBean: SelectableBadge, isChecked: Boolean)
}
