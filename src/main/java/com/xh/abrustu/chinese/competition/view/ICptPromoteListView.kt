/*
 * Callbacks a promote list screen implements; unlike the CptWeedPromoteListFragment overrides,
 * setTitles takes no scene number, and refreshData takes a non-null list with a same-school flag.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

interface ICptPromoteListView : IBasicView {
    fun onRequestRemoteDataFinish()
    fun forbidSwipeRefresh()
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?)
    fun showNextRoundTime(timeStr: String?)
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)
    fun refreshData(data: MutableList<MatchRankResponse>, sameSchool: Boolean)
    fun showEmptyView(show: Boolean)
}
