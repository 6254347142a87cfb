/*
 * Connects the ancient-prose view to the model. getData asks for statistics of type 1 and passes
 * the result or failure to the view. updateAncientPopup reports popup type 2 and then only hides
 * the progress indicator. Every callback goes through mView?, so nothing is shown if no view is
 * attached when the response arrives.
 */
package com.xh.abrustu.math.ancient.presenter.impl

import com.xh.abrustu.math.ancient.bean.AncientProseBean
import com.xh.abrustu.math.ancient.model.IAncientProseModel
import com.xh.abrustu.math.ancient.model.impl.AncientProseModelImpl
import com.xh.abrustu.math.ancient.presenter.IAncientProsePresenter
import com.xh.abrustu.math.ancient.ui.IAncientProseView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.xhcore.common.base.XhBasePresenter

/**
 *描述：古今散文presenter
 *
 */
class AncientProsePresenter : XhBasePresenter<IAncientProseView>(), IAncientProsePresenter {

    private val model: IAncientProseModel

    init {
        // Each presenter instance creates and owns its own model.
        model = AncientProseModelImpl()
    }

    override fun getData() {
        model.ancientStatistics(1, object : AbstractOnApiListener<AncientProseBean>() {
            override fun onSuccess(data: AncientProseBean?) {
                mView?.let {
                    it.hideProgress()
                    // Progress and refresh are ended on both the success and the error path, so
                    // neither indicator stays active whatever the outcome.
                    it.onRefreshComplete()
                    it.setData(data)
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.let {
                    it.hideProgress()
                    it.onRefreshComplete()
                    it.showError(bean)
                    // On failure the view shows the error and also switches to the empty layout.
                    it.showEmptyView(true)
                }
            }

        })
    }

    override fun updateAncientPopup() {
        // Success and error are handled the same way here; the response body is not used.
        model.updateAncientPopup(2, object : AbstractOnApiListener<String>() {
            override fun onSuccess(data: String?) {
                mView?.hideProgress()
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
            }

        })
    }

}
