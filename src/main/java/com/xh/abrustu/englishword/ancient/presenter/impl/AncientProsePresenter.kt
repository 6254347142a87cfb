/*
 * Connects the ancient-prose view to its network model. getData asks for statistics of task type
 * 1, and updateAncientPopup sends popup type 2. Each listener acts on the view only if mView is
 * still non-null when the response arrives.
 */
package com.xh.abrustu.englishword.ancient.presenter.impl

import com.xh.abrustu.englishword.ancient.bean.AncientProseBean
import com.xh.abrustu.englishword.ancient.model.IAncientProseModel
import com.xh.abrustu.englishword.ancient.model.impl.AncientProseModelImpl
import com.xh.abrustu.englishword.ancient.presenter.IAncientProsePresenter
import com.xh.abrustu.englishword.ancient.ui.IAncientProseView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.xhcore.common.base.XhBasePresenter

class AncientProsePresenter: XhBasePresenter<IAncientProseView>(),
        IAncientProsePresenter {

    private val model: IAncientProseModel

    init {
        // The network-backed model is created once per presenter, when the presenter is
        // constructed.
        model = AncientProseModelImpl()
    }

    override fun getData() {
        model.ancientStatistics(1, object : AbstractOnApiListener<AncientProseBean>() {
            override fun onSuccess(data: AncientProseBean?) {
                // On success, both the progress and refresh indicators stop before the data, which
                // may be null, is handed to setData.
                mView?.run {
                    hideProgress()
                    onRefreshComplete()
                    setData(data)
                }
            }

            override fun onError(bean: RequestFailBean?) {
                // On failure, the view ends its loading state, shows the error and switches to the
                // empty view; setData is not called on this path.
                mView?.run{
                    hideProgress()
                    onRefreshComplete()
                    showError(bean)
                    showEmptyView(true)
                }
            }

        })
    }

    override fun updateAncientPopup() {
        model.updateAncientPopup(2, object: AbstractOnApiListener<String>() {
            // Both outcomes only hide progress; the String result and the failure bean are
            // ignored.
            override fun onSuccess(data: String?) {
                mView?.hideProgress()
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
            }
        })
    }


}
