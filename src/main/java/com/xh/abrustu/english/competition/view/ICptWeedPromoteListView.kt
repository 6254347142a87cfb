/*
 * Declares what a promotion rank list screen must do: set titles with the current scene, refresh
 * or empty the list, show participant count and next-round time, update a header for the user's
 * own entry, and block swipe refresh.
 */
package com.xh.abrustu.english.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

interface ICptWeedPromoteListView : IBasicView {

    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int)

    fun onRequestRemoteDataFinish()

    fun refreshData(
        list: MutableList<MatchRankResponse>,
        spineType: Int,
        roundtNum: Int
    )

    fun showEmptyView(showEmpty: Boolean)

    fun showMatchPeopleNum(numStr: String?)

    fun showNextRoundTime(timeStr: String?)

    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)

    fun forbidSwipeRefresh()

}
