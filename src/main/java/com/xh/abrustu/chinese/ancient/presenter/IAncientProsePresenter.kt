/*
 * Defines the two actions the ancient prose screen asks of its presenter.
 */
package com.xh.abrustu.chinese.ancient.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAncientProsePresenter : IBasePresenter {

    /**
     *  获取数据
     */
    fun getData()

    /**
     *  古诗默写 默写完成
     */
    fun updateAncientPopup()
}
