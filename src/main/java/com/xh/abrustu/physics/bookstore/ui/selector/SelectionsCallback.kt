package com.xh.abrustu.physics.bookstore.ui.selector

/**
 * des：筛选条件生命周期回调
 */
 interface SelectionsCallback<T> {
    //加载进度
    fun onLoading(isLoading: Boolean)
    //完成筛选 //即将保存缓存
    fun onSaveBeforeFinish(selectionsBean: T)
    //完成筛选 //保存缓存后
    fun onFinish(selectionsBean: T)
    //取消
    fun onCancel()
    //完成筛选条件初始化 初始化完成 可获取selectionsBean
    fun initFinish(selectionsBean: T)


}
