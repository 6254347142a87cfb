/*
 * Events a selector reports to its host, several carrying the selection bean of type T.
 */
package com.xh.abrustu.math.bookstore.ui.selector

interface SelectionsCallback<T> {
    fun onLoading(isLoading: Boolean)
    fun onFinish(selectionsBean: T)
    fun onCancel()
    fun onSaveBeforeFinish(selectionsBean: T)
    fun initFinish(selectionsBean: T)
}
