/*
 * Hooks through which a selector reports finish, loading, cancel and pre-save steps.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui.selector

interface SelectionsCallback<T> {
    fun onFinish(selectionsBean: T)

    fun onLoading(isLoading: Boolean)

    fun onCancel()

    fun onSaveBeforeFinish(selectionsBean: T)

    fun initFinish(selectionsBean: T)
}
