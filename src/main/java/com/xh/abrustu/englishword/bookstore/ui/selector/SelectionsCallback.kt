package com.xh.abrustu.englishword.bookstore.ui.selector

/**
 * 描述:选择构成回调
 */
interface SelectionsCallback<T> {
    /**
     * 选择器初始化之后
     */
    fun initFinish(selectionsBean: T)

    /**
     * 取消选择
     */
    fun onCancel()

    /**
     * 完成选择
     */
    fun onFinish(selectionsBean: T)

    /**
     * 完成后，开启之前，用于存储选择数据
     */
    fun onSaveBeforeFinish(selectionsBean: T)

    /**
     * 将选择器选择数据更新操作托管到外部进行
     */
    fun onLoading(isLoading: Boolean)

}
