package com.xh.abrustu.math.ancient.presenter

import com.xh.xhcore.common.base.IBasePresenter

/**
 *描述：古今散文presenter接口
 *
 */
interface IAncientProsePresenter : IBasePresenter {
    /**
     * 获取数据
     */
    fun getData()

    /**
     * 更新弹窗状态
     */
    fun updateAncientPopup()
}
