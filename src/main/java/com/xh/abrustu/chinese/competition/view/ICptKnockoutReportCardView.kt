/*
 * Callbacks a knockout report card screen implements: a header with the user's own entry and a
 * last-scene flag, round and scene titles, and a non-null row list with a flag for showing ranks.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.common.base.IBasicView

interface ICptKnockoutReportCardView : IBasicView{
    fun updateHeadInfo(isLastScene:Boolean,matchName: String?,ownData: CptReportCardResponse?)
    fun setTitle(roundIndex: String, sceneIndex: String)
    fun refreshData(showRank:Boolean,data: MutableList<CptReportCardResponse>)
}
