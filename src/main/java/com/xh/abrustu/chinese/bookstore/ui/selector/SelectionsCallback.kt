/*
 * Generic listener for selector events about a bean of type T; ComplexSelector calls
 * onSaveBeforeFinish and then onFinish on confirm.
 */
package com.xh.abrustu.chinese.bookstore.ui.selector

interface SelectionsCallback<T> {
    /**
     *  加载状态改变
     */
    fun onLoading(isLoading: Boolean)

    /**
     * 初始化完成
     */
    fun initFinish(selectionsBean: T)

    /**
     * 点击确定按钮
     */
    fun onFinish(selectionsBean: T)

    /**
     * 选择项保存,界面关闭前
     */
    fun onSaveBeforeFinish(selectionsBean: T)

    /**
     * 点击取消按钮
     */
    fun onCancel()
}
