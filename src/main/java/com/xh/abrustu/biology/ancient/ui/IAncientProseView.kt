/*
 * Lists what the presenter may call on the prose-recitation screen: refresh completion, data,
 * errors and the empty state, plus hideProgress inherited from IBasicView.
 */
package com.xh.abrustu.biology.ancient.ui

import com.xh.abrustu.biology.ancient.bean.AncientProseBean
import com.xh.common.base.IBasicView
import com.xh.common.http.RequestFailBean

/**
 *
 * 诵记 View 层接口
 *
 */
interface IAncientProseView : IBasicView {
    /**
     * 刷新完成
     */
    fun onRefreshComplete()

    /**
     * 设置数据
     */
    fun setData(bean: AncientProseBean?)

    fun showError(bean: RequestFailBean?)
    fun showEmptyView(isEmpty: Boolean)
}
