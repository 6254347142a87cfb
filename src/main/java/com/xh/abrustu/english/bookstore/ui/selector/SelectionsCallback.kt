/*
 * Hooks a selector calls with its selection bean, plus cancel and loading-state signals.
 */
package com.xh.abrustu.english.bookstore.ui.selector

interface SelectionsCallback<T> {
    fun onCancel()

    fun onSaveBeforeFinish(selectionsBean: T)

    fun onFinish(selectionsBean: T)

    fun initFinish(selectionsBean: T)

    fun onLoading(isLoading: Boolean)

}
