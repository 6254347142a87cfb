/*
 * Contract for a promotion-list screen: titles, next-round time, list data with a same-school
 * flag, empty state, end of loading, the user's own header, and turning off swipe refresh.
 */
package com.xh.abrustu.chemistry.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

interface ICptPromoteListView : IBasicView {
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?)
    fun showNextRoundTime(timeStr: String?)
    fun refreshData(data: MutableList<MatchRankResponse>, sameSchool: Boolean)
    fun showEmptyView(show: Boolean)
    fun onRequestRemoteDataFinish()
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)
    fun forbidSwipeRefresh()
}
