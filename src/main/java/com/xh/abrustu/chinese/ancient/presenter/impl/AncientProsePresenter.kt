/*
 * Connects IAncientProseView to AncientProseModelImpl: each action calls the model with a fixed
 * type, and its callback updates the view. Callbacks reach the view only through mView?, so a
 * result that arrives when no view is attached is dropped. getData drives loading, refresh and
 * error display, while updateAncientPopup only ends the progress indicator.
 */
package com.xh.abrustu.chinese.ancient.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.ancient.bean.AncientProseBean
import com.xh.abrustu.chinese.ancient.model.IAncientProseModel
import com.xh.abrustu.chinese.ancient.model.impl.AncientProseModelImpl
import com.xh.abrustu.chinese.ancient.presenter.IAncientProsePresenter
import com.xh.abrustu.chinese.ancient.ui.IAncientProseView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.xhcore.common.base.XhBasePresenter

class AncientProsePresenter(

) : XhBasePresenter<IAncientProseView>(), IAncientProsePresenter {

    private val model: IAncientProseModel = AncientProseModelImpl()

    /**
     *  获取数据
     */
    override fun getData() {
        AppMethodBeat.i(67)
        // Type 1 is always requested here. On success, progress and refresh are ended first, and
        // then the bean, which may be null, goes straight to setData.
        model.ancientStatistics(1,object : AbstractOnApiListener<AncientProseBean>(){
            override fun onSuccess(data: AncientProseBean?) {
                AppMethodBeat.i(60)
                mView?.apply {
                    hideProgress()
                    onRefreshComplete()
                    setData(data)
                }
                AppMethodBeat.o(60)
            }

            override fun onError(bean: RequestFailBean?) {
                AppMethodBeat.i(61)
                mView?.apply {
                    hideProgress()
                    onRefreshComplete()
                    showError(bean)
                    // A failure both reports the error and switches to the empty view with true,
                    // while the success path never calls showEmptyView.
                    showEmptyView(true)
                }
                AppMethodBeat.o(61)
            }
        })
        AppMethodBeat.o(67)
    }

    /**
     *  古诗默写 默写完成
     */
    override fun updateAncientPopup() {
        AppMethodBeat.i(68)
        // Type 2 is sent, the returned string is ignored, and both outcomes only hide progress.
        model.updateAncientPopup(2,object : AbstractOnApiListener<String>(){
            override fun onSuccess(data: String?) {
                AppMethodBeat.i(62)
                mView?.apply {
                    hideProgress()
                }
                AppMethodBeat.o(62)
            }

            override fun onError(bean: RequestFailBean?) {
                AppMethodBeat.i(64)
                mView?.apply {
                    hideProgress()
                }
                AppMethodBeat.o(64)
            }
        })
        AppMethodBeat.o(68)
    }

}
