/*
 * Callbacks a screen implements so the presenter can end loading and refresh, and then show
 * statistics, an error or the empty state.
 */
package com.xh.abrustu.chinesebasic.ancient.ui

import com.xh.abrustu.chinesebasic.ancient.bean.AncientProseBean
import com.xh.common.base.IBasicView
import com.xh.common.http.RequestFailBean

interface IAncientProseView : IBasicView {

    /**
     * 刷新结束
     */
    fun onRefreshComplete()
    /**
     * 设置数据
     */
    fun setData(bean: AncientProseBean?)
    /**
     * 展示错误页面
     * @param bean
     */
    fun showError(bean: RequestFailBean?)

    /**
     * The presenter in this code calls this only after a failed load, and always with true.
     */
    fun showEmptyView(isEmpty: Boolean)
}
