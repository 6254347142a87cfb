/*
 * View contract for a promotion list screen: titles, next round time, the head layout for the
 * user's own rank, and disabling pull-to-refresh. Here refreshData takes a sameSchool flag in
 * place of item and head layout types.
 */
package com.xh.abrustu.biology.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

interface ICptPromoteListView : IBasicView {
    //显示标题。
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?)
    //显示下一场时间
    fun showNextRoundTime(timeStr: String?)
    //更新顶部部分。
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)
    //禁用下拉刷新
    fun forbidSwipeRefresh()
    //请求数据完成
    fun onRequestRemoteDataFinish()

    //刷新接口数据
    fun refreshData(data: List<MatchRankResponse>, sameSchool: Boolean)
    fun showEmptyView(show: Boolean)
}
