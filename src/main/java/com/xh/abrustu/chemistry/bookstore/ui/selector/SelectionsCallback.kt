/*
 * Callbacks a selector uses to report its chosen bean of type T, cancellation, pre-save handoff,
 * initialization and busy state.
 */
package com.xh.abrustu.chemistry.bookstore.ui.selector

interface SelectionsCallback<T> {
    /** 初始化数据完成，执行此方法 */
    fun initFinish(selectionsBean: T)
    /** 取消退出选择器时调用 */
    fun onCancel()
    /** 在用于完成选择后点击然后回调此方法 */
    fun onFinish(selectionsBean: T)
    /** 在页面关闭之前将选择项提交给目标页面 */
    fun onSaveBeforeFinish(selectionsBean: T)
    /** 功能忙中 */
    fun onLoading(isLoading: Boolean)
}
