/*
 * Declares the operations a screen calls to load ancient-prose data and update popup state.
 */
package com.xh.abrustu.chinesebasic.ancient.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAncientProsePresenter:IBasePresenter {
    /**
     * ---------获取数据---------
     */
    fun getData()
    /*-------更新古诗文弹窗--------*/
    fun updateAncientPopup()
}
