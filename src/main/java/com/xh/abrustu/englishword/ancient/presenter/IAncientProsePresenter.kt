/*
 * Presenter contract for the ancient-prose screen: loading statistics and updating its popup.
 */
package com.xh.abrustu.englishword.ancient.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAncientProsePresenter : IBasePresenter {
    /**
     * 获取数据
     */
    fun getData()

    /**
     * 更新弹窗
     */
    fun updateAncientPopup()
}
