/*
 * Screen callbacks that the ancient-prose presenter drives. Data arrives through setData, and
 * failures arrive through showError and showEmptyView. Both paths first end the refresh through
 * onRefreshComplete.
 */
package com.xh.abrustu.englishword.ancient.ui

import com.xh.abrustu.englishword.ancient.bean.AncientProseBean
import com.xh.common.base.IBasicView
import com.xh.common.http.RequestFailBean

interface IAncientProseView : IBasicView {
    /**
     * 设置数据
     */
    fun setData(bean: AncientProseBean?)

    /**
     * 停止刷新
     */
    fun onRefreshComplete()

    /**
     * 显示error view
     */
    fun showError(bean: RequestFailBean?)

    /**
     * 显示空数据提示
     */
    fun showEmptyView(isEmpty: Boolean)
}
