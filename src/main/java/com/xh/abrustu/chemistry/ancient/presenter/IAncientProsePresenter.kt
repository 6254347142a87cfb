package com.xh.abrustu.chemistry.ancient.presenter

import com.xh.xhcore.common.base.IBasePresenter

/**
 * getData refreshes statistics; updateAncientPopup only hides progress when it returns.
 */
interface IAncientProsePresenter : IBasePresenter {

    fun getData()
    fun updateAncientPopup()
}
