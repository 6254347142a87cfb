/*
 * Declares how a presenter drives the points-race promotion list, covering titles, the user's own
 * header, the next round time, empty state, end of load and disabling pull-to-refresh.
 */
package com.xh.abrustu.english.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

/**
 * @Description 积分赛 晋级榜单 View
 */
interface ICptPromoteListView : IBasicView {

    fun setTitles(roundIndexText: String, roundName: String?, matchName: String)

    /**
     * 刷新页面
     *
     * @param data
     */
    fun refreshData(data: MutableList<MatchRankResponse>, sameSchool: Boolean)

    /**
     * 显示或隐藏emptyview
     */
    fun showEmptyView(show: Boolean)

    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)

    fun showNextRoundTime(timeStr: String?)

    fun onRequestRemoteDataFinish()

    fun forbidSwipeRefresh()


}
