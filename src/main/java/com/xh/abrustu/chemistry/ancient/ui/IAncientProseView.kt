/*
 * Defines the callbacks the presenter drives after a statistics request: refresh completion, data,
 * error and empty state.
 */
package com.xh.abrustu.chemistry.ancient.ui

import com.xh.abrustu.chemistry.ancient.bean.AncientProseBean
import com.xh.common.base.IBasicView
import com.xh.common.http.RequestFailBean

interface IAncientProseView : IBasicView {
    //下拉刷新完成
    fun onRefreshComplete()

    fun setData(bean: AncientProseBean?)
    fun showEmptyView(isEmpty:Boolean)
    fun showError(bean: RequestFailBean?)
}
