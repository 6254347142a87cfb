/*
 * Connects the prose-recitation screen to its model: each action calls the model with a fixed type
 * and forwards the listener result to the attached view. Every callback goes through mView?, so
 * results that arrive after the view is gone are dropped.
 */
package com.xh.abrustu.biology.ancient.presenter.impl

import com.xh.abrustu.biology.ancient.bean.AncientProseBean
import com.xh.abrustu.biology.ancient.model.IAncientProseModel
import com.xh.abrustu.biology.ancient.model.impl.AncientProseModelImpl
import com.xh.abrustu.biology.ancient.presenter.IAncientProsePresenter
import com.xh.abrustu.biology.ancient.ui.IAncientProseView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.xhcore.common.base.XhBasePresenter

/**
 *
 * 诵记 presenter 接口实现
 *
 */
class AncientProsePresenter : IAncientProsePresenter,
    XhBasePresenter<IAncientProseView>() {

    private val model: IAncientProseModel = AncientProseModelImpl()

    override fun getData() {
        // Statistics are always requested with typeId 1. On success the view hides its progress
        // and refresh indicators before it receives the bean, which may be null.
        model.ancientStatistics(1, object : AbstractOnApiListener<AncientProseBean>() {
            override fun onSuccess(bean: AncientProseBean?) {
                mView?.let {
                    it.hideProgress()
                    it.onRefreshComplete()
                    it.setData(bean)
                }
            }

            // On failure the view shows the error and then switches to its empty state.
            override fun onError(requestFailBean: RequestFailBean?) {
                mView?.let {
                    it.hideProgress()
                    it.onRefreshComplete()
                    it.showError(requestFailBean)
                    it.showEmptyView(true)
                }
            }

        })
    }

    override fun updateAncientPopup() {
        // Popup type 2 is fixed here. Both outcomes only hide progress, and the String result is
        // ignored.
        model.updateAncientPopup(2, object : AbstractOnApiListener<String>() {
            override fun onSuccess(bean: String?) {
                mView?.hideProgress()
            }

            override fun onError(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
            }

        })
    }

}
