/*
 * Declares what the ancient prose presenter offers its view: loading data and marking a popup as
 * shown.
 */
package com.xh.abrustu.physics.ancient.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAncientProsePresenter: IBasePresenter {
    /**
     * 获取数据
     */
    fun getData()

    /**
     * 更新已弹框状态
     */
    fun updateAncientPopup()
}
