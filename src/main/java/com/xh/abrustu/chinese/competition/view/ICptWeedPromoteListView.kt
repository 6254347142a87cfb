/*
 * Declares what a ranked promotion list screen must support, on top of IBasicView: list data with
 * item and header layout types, a single MatchRankResponse for the header, titles, count and time
 * text, an empty state and a way to turn off swipe refresh.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

interface ICptWeedPromoteListView : IBasicView {

    fun onRequestRemoteDataFinish()
    fun refreshData(data: MutableList<MatchRankResponse>?, itemType: Int, headLayoutType: Int)
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)
    fun forbidSwipeRefresh()
    fun showEmptyView(show: Boolean)
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int)
    fun showMatchPeopleNum(numStr: String?)

    fun showNextRoundTime(timeStr: String?)
}
