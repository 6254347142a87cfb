package com.xh.abrustu.physics.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

/** 淘汰赛晋级榜单 */
interface ICptPromoteListView : IBasicView {

    /** 设置描述文字 */
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?)

    /** 显示下场比赛时间 */
    fun showNextRoundTime(timeStr: String?)

    /**
     * 更新列表的首项布局
     * @param myOwnDataBean MatchRankResponse之我的当前行对象
     */
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)

    /** 禁止拖拽刷新列表 */
    fun forbidSwipeRefresh()

    /** 通知网络加载数据结束(主要用于关闭刷新动画) */
    fun onRequestRemoteDataFinish()

    /**
     * 刷新列表数据完成
     * @param data 排名数据对象列表
     * @param sameSchool false:同班的 true:同校的
     */
    fun refreshData(data: List<MatchRankResponse>, sameSchool: Boolean)

    /** 显示\隐藏 空列表页面 */
    fun showEmptyView(show: Boolean)

}
