/*
 * Declares the view callbacks the presenter drives: showing statistics, ending a refresh, and
 * showing an error or empty state.
 */
package com.xh.abrustu.english.ancient.ui

import com.xh.abrustu.english.ancient.bean.AncientProseBean
import com.xh.common.base.IBasicView
import com.xh.common.http.RequestFailBean

interface IAncientProseView : IBasicView {

    fun setData(bean: AncientProseBean?)

    fun onRefreshComplete()

    fun showError(bean: RequestFailBean?)

    fun showEmptyView(isEmpty: Boolean)
}
