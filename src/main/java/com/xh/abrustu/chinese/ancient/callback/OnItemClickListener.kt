package com.xh.abrustu.chinese.ancient.callback

import android.view.View

/**
 * 点击事件
 *
 */
interface OnItemClickListener<T> {

    /**
     * 对应条目点击事件
     *
     * @param position 位置
     * @param bean     自定义类型
     * @param v        控件
     */
    fun onItemClick(position: Int, bean: T?, v: View)
}
