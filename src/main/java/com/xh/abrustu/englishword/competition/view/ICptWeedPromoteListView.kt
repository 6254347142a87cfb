/*
 * Lists what a promotion list screen must offer: a head layout for the user's own rank, grouped
 * rank rows with item and head types, swipe-refresh blocking, an empty view, titles, the next
 * round's time, a player count and a finish callback.
 */
package com.xh.abrustu.englishword.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

/**
 * Each setTitles text here may be null, unlike the settlement view's setTitles.
 */
interface ICptWeedPromoteListView : IBasicView {
    /**
     * 更新自己的数据
     * @param myOwnDataBean 自己的数据
     */
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)

    /**
     * 刷新分组数据
     */
    fun refreshData(data: List<MatchRankResponse>, itemType: Int, headLayoutType: Int)

    /**
     * 禁止下拉刷新
     */
    fun forbidSwipeRefresh()

    /**
     * 显示/隐藏空view
     */
    fun showEmptyView(show: Boolean)

    /**
     * 设置标题
     */
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int)

    /**
     * 显示下一轮比赛时间
     */
    fun showNextRoundTime(timeStr: String?)

    /**
     * 显示比赛人数，如果是淘汰赛，显示右边的比赛人数
     */
    fun showMatchPeopleNum(numStr: String?)

    /**
     * 请求完成数据的回调
     */
    fun onRequestRemoteDataFinish()
}
