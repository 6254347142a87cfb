/*
 * Declares what a knockout promotion list screen can be told to do: replace its rows using an item
 * type and a header layout type, toggle the empty view, fill header texts and stop refreshing.
 */
package com.xh.abrustu.chinesebasic.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

/**
 *  淘汰赛晋级列表
 */
interface ICptWeedPromoteListView:IBasicView {
    fun refreshData(data: MutableList<MatchRankResponse>,itemType:Int,headLayoutType:Int)

    fun showEmptyView(show: Boolean)

    fun showMatchPeopleNum(numStr: String?)

    fun showNextRoundTime(timeStr: String?)

    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int)

    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)

    fun forbidSwipeRefresh()

    fun onRequestRemoteDataFinish()
}
