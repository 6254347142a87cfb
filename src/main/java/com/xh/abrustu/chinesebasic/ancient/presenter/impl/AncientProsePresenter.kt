/*
 * Forwards screen requests to the model and maps each listener outcome onto view calls. The
 * presenter creates its own model at construction. It fixes the task type to 1 for loading and the
 * popup type to 2 for updates. Every callback goes through mView?.let, so a view that is gone when
 * the response arrives gets no calls.
 */
package com.xh.abrustu.chinesebasic.ancient.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.ancient.bean.AncientProseBean
import com.xh.abrustu.chinesebasic.ancient.model.IAncientProseModel
import com.xh.abrustu.chinesebasic.ancient.model.impl.AncientProseModelImpl
import com.xh.abrustu.chinesebasic.ancient.presenter.IAncientProsePresenter
import com.xh.abrustu.chinesebasic.ancient.ui.IAncientProseView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.xhcore.common.base.XhBasePresenter

class AncientProsePresenter : XhBasePresenter<IAncientProseView>(), IAncientProsePresenter {

    /**
     * Assigned once in init and used for every request this presenter makes.
     */
    private val model: IAncientProseModel

    init {
        AppMethodBeat.i(68)
        model = AncientProseModelImpl()
        AppMethodBeat.o(68)
    }
    /**
     * 获取数据
     */
    override fun getData() {
        AppMethodBeat.i(69)
        // Statistics are always requested for task type 1, whatever screen calls this.
        model.ancientStatistics(1,object :AbstractOnApiListener<AncientProseBean>() {
            override fun onSuccess(data: AncientProseBean) {
                AppMethodBeat.i(62)
                mView?.let {
                    it.hideProgress()
                    it.onRefreshComplete()
                    // Progress and refresh are stopped before the data is set, so the view leaves
                    // its loading state first.
                    it.setData(data)
                }
                AppMethodBeat.o(62)
            }

            override fun onError(bean: RequestFailBean) {
                AppMethodBeat.i(63)
                mView?.let {
                    it.hideProgress()
                    it.onRefreshComplete()
                    // On failure the view shows the error and then switches to the empty state
                    // with true.
                    it.showError(bean)
                    it.showEmptyView(true)

                }
                AppMethodBeat.o(63)
            }

        })
        AppMethodBeat.o(69)

    }

    /**
     * 更新古诗词弹窗
     */
    override fun updateAncientPopup() {
        AppMethodBeat.i(70)
        // Popup type 2 is hard-coded; the returned string is ignored on success.
        model.updateAncientPopup(2,object :AbstractOnApiListener<String>(){
            override fun onSuccess(t: String) {
                AppMethodBeat.i(65)
                mView?.let { view ->
                    view.hideProgress()
                }
                AppMethodBeat.o(65)
            }

            // Failure is handled exactly like success: progress is hidden and nothing is retried.
            override fun onError(bean: RequestFailBean) {
                AppMethodBeat.i(66)
                mView?.let { view ->
                    view.hideProgress()
                }
                AppMethodBeat.o(66)
            }

        })
        AppMethodBeat.o(70)

    }

}
