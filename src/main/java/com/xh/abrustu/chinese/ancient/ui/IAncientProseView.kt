/*
 * Lists the view callbacks the ancient prose presenter drives on top of IBasicView: data display,
 * error reporting, the empty state and the end of a refresh.
 */
package com.xh.abrustu.chinese.ancient.ui

import com.xh.abrustu.chinese.ancient.bean.AncientProseBean
import com.xh.common.base.IBasicView
import com.xh.common.http.RequestFailBean

interface IAncientProseView : IBasicView {

    /**
     *  设置数据
     */
    fun setData(bean: AncientProseBean?)

    /**
     *  错误信息提示
     */
    fun showError(bean: RequestFailBean?)

    /**
     *  显示默认视图
     */
    fun showEmptyView(isEmpty: Boolean)

    /**
     *  刷新完成
     */
    fun onRefreshComplete()

}
