/*
 * Connects the ancient-prose view to its model. getData asks for statistics of type 1 and pushes
 * either the result or the failure to the attached view. updateAncientPopup sends popup type 2 and
 * only clears progress. The model is built once per presenter, and every view call is a safe call,
 * so results that arrive with no view attached are dropped.
 */
package com.xh.abrustu.english.ancient.presenter.impl

import com.xh.abrustu.english.ancient.bean.AncientProseBean
import com.xh.abrustu.english.ancient.model.IAncientProseModel
import com.xh.abrustu.english.ancient.model.impl.AncientProseModelImpl
import com.xh.abrustu.english.ancient.presenter.IAncientProsePresenter
import com.xh.abrustu.english.ancient.ui.IAncientProseView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.xhcore.common.base.XhBasePresenter

class AncientProsePresenter : XhBasePresenter<IAncientProseView>(), IAncientProsePresenter {

    private val model: IAncientProseModel

    init {
        model = AncientProseModelImpl()
    }

    override fun getData() {
        model.ancientStatistics(1, object :
            AbstractOnApiListener<AncientProseBean>() {
            // Progress and refresh are ended before the data is shown; a null body is passed to
            // setData unchanged.
            override fun onSuccess(data: AncientProseBean?) {
                mView?.hideProgress()
                mView?.onRefreshComplete()
                mView?.setData(data)
            }
            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.onRefreshComplete()
                mView?.showError(bean)
                mView?.showEmptyView(true)
            }
        })
    }

    override fun updateAncientPopup() {
        model.updateAncientPopup(2, object :
            AbstractOnApiListener<String>() {
            override fun onSuccess(data: String?) {
                mView?.hideProgress()
            }
            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
            }
        })
    }
}
