package com.xh.abrustu.math.ancient.ui

import com.xh.abrustu.math.ancient.bean.AncientProseBean
import com.xh.common.base.IBasicView
import com.xh.common.http.RequestFailBean

/**
 *描述：古今散文view
 *
 */
interface IAncientProseView : IBasicView {
    /**
     * 刷新完成
     */
    fun onRefreshComplete()

    /**
     * 设置数据
     * @param bean bean
     */
    fun setData(bean: AncientProseBean?)

    /**
     * 显示空布局
     * @param isEmpty 是否空
     */
    fun showEmptyView(isEmpty: Boolean)

    /**
     * 显示错误
     * @param bean bean
     */
    fun showError(bean: RequestFailBean?)
}
