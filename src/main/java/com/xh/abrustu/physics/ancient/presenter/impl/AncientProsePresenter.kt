/*
 * Connects the ancient prose view to the model. getData requests list statistics and pushes either
 * the bean or the error into the view, while updateAncientPopup records that the module's
 * first-entry popup was shown. Results reach the view only through mView, which may be null.
 */
package com.xh.abrustu.physics.ancient.presenter.impl

import com.xh.abrustu.physics.ancient.bean.AncientProseBean
import com.xh.abrustu.physics.ancient.model.IAncientProseModel
import com.xh.abrustu.physics.ancient.model.impl.AncientProseModelImpl
import com.xh.abrustu.physics.ancient.presenter.IAncientProsePresenter
import com.xh.abrustu.physics.ancient.ui.IAncientProseView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.xhcore.common.base.XhBasePresenter

class AncientProsePresenter: XhBasePresenter<IAncientProseView>(),
    IAncientProsePresenter {

    //Model层
    private val model: IAncientProseModel = AncientProseModelImpl()

    /**
     * 获取数据
     */
    override fun getData() {
        // Type 1 selects list statistics, according to the model's documented values.
        model.ancientStatistics(1, object : AbstractOnApiListener<AncientProseBean>() {
            override fun onSuccess(data: AncientProseBean) {
                // If the view has already detached, mView is null and the result is dropped.
                mView?.apply {
                    hideProgress()
                    onRefreshComplete()
                    setData(data)
                }
            }

            override fun onError(bean: RequestFailBean) {
                mView?.apply {
                    hideProgress()
                    onRefreshComplete()
                    showError(bean)
                    // An error also switches the screen to its empty view, in addition to showing
                    // the message.
                    showEmptyView(true)
                }
            }
        })
    }

    /**
     * 更新已弹框状态
     */
    override fun updateAncientPopup() {
        // Type 2 marks the first-entry popup of the module as shown.
        model.updateAncientPopup(2, object : AbstractOnApiListener<String>() {
            override fun onSuccess(data: String) {
                // Both outcomes only hide progress; the returned string and the error details are
                // ignored.
                mView?.apply {
                    hideProgress()
                }
            }

            override fun onError(bean: RequestFailBean) {
                mView?.apply {
                    hideProgress()
                }
            }
        })
    }
}
