/*
 * Connects the ancient-prose view to the model: each action makes one model request, and the reply
 * updates the view through mView. Both success and error paths hide progress. Replies that arrive
 * while mView is null are ignored.
 */
package com.xh.abrustu.chemistry.ancient.presenter.impl

import com.xh.abrustu.chemistry.ancient.bean.AncientProseBean
import com.xh.abrustu.chemistry.ancient.model.IAncientProseModel
import com.xh.abrustu.chemistry.ancient.model.impl.AncientProseModelImpl
import com.xh.abrustu.chemistry.ancient.presenter.IAncientProsePresenter
import com.xh.abrustu.chemistry.ancient.ui.IAncientProseView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.xhcore.common.base.XhBasePresenter

class AncientProsePresenter : XhBasePresenter<IAncientProseView>(), IAncientProsePresenter {

    private val model: IAncientProseModel = AncientProseModelImpl()

    override fun getData() {
        // Type id 1 fills the task segment of the statistics path.
        model.ancientStatistics(1, object : AbstractOnApiListener<AncientProseBean>() {
            override fun onSuccess(data: AncientProseBean?) {
                mView?.let {
                    it.hideProgress()
                    it.onRefreshComplete()
                    // data is nullable and passed through unchecked, so setData must accept null.
                    it.setData(data)
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.let {
                    it.hideProgress()
                    it.onRefreshComplete()
                    it.showError(bean)
                    // The empty view is shown after the error, so a failed load ends in the empty
                    // state.
                    it.showEmptyView(true)
                }
            }

        })
    }

    override fun updateAncientPopup() {
        // Sends popup type 2. The returned string is not used, and either outcome only hides
        // progress.
        model.updateAncientPopup(2, object : AbstractOnApiListener<String>() {
            override fun onSuccess(data: String?) {
                mView?.let {
                    it.hideProgress()
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.let {
                    it.hideProgress()
                }
            }
        })
    }
}
