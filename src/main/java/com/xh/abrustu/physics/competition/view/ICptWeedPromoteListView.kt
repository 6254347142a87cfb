/*
 * Declares, on top of IBasicView, the hooks a promotion ranking list needs to show counts, an
 * empty state, the user's own header row, titles and next-round time, and to reload its rows.
 */
package com.xh.abrustu.physics.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

interface ICptWeedPromoteListView : IBasicView {
    fun showMatchPeopleNum(numStr: String?)
    fun showEmptyView(show: Boolean)
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)
    fun forbidSwipeRefresh()
    fun showNextRoundTime(timeStr: String?)
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int)
    fun refreshData(data: MutableList<MatchRankResponse>, itemType: Int, headLayoutType: Int)
    fun onRequestRemoteDataFinish()
}
