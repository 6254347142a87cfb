/*
 * Declares the two actions a view can trigger: loading statistics and updating popup state.
 */
package com.xh.abrustu.biology.ancient.presenter

import com.xh.xhcore.common.base.IBasePresenter

/**
 * 诵记 presenter 接口
 */
interface IAncientProsePresenter : IBasePresenter {
    fun getData()
    fun updateAncientPopup()
}
