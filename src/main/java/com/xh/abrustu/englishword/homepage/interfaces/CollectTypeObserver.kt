package com.xh.abrustu.englishword.homepage.interfaces

/**
 * @description:收藏分类的数据监听类
 */
interface CollectTypeObserver {
    /**
     * 收藏分类数据变化
     */
    fun onUpdate()
}
