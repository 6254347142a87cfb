package com.xh.abrustu.physics.ancient.ui

import com.xh.abrustu.physics.ancient.bean.AncientProseBean
import com.xh.common.base.IBasicView
import com.xh.common.http.RequestFailBean

/**
 * 古诗古文模块
 */
interface IAncientProseView : IBasicView {
    /**
     * 数据更新
     */
    fun setData(bean: AncientProseBean?)

    /**
     * 关闭刷新状态
     */
    fun onRefreshComplete()

    /**
     * 显示错误信息
     */
    fun showError(bean: RequestFailBean?)

    /**
     * 是否显示空页面
     */
    fun showEmptyView(isEmpty: Boolean)
}
