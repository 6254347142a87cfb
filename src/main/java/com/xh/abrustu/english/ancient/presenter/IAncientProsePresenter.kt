/*
 * Declares presenter actions for loading ancient-prose data and updating the popup.
 */
package com.xh.abrustu.english.ancient.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAncientProsePresenter : IBasePresenter {

    fun getData()
    fun updateAncientPopup()
}
