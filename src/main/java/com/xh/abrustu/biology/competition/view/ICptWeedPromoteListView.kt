/*
 * Declares the UI callbacks for a promotion ranking list: people count, next-round time, titles
 * with the current scene, rank rows with item and header layout types, the caller's own row in the
 * header, empty state and swipe-refresh control.
 */
package com.xh.abrustu.biology.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

interface ICptWeedPromoteListView:IBasicView {

    fun onRequestRemoteDataFinish()

    fun showMatchPeopleNum(numStr:String)

    fun refreshData(data: List<MatchRankResponse>, itemType:Int, headLayoutType:Int)

    fun forbidSwipeRefresh()

    fun showNextRoundTime(timeStr: String)

    fun setTitles(roundIndexText: String, roundName: String, matchName: String, nowScene: Int)

    fun showEmptyView(show: Boolean)

    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)

}
