/*
 * Declares how a presenter fills the knockout report card screen: titles, a header built from the
 * user's own entry, and the result list.
 */
package com.xh.abrustu.english.competition.view

import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.common.base.IBasicView

/**
 * @Description 晋级成绩单 View
 */
interface ICptKnockoutReportCardView : IBasicView {

    fun setTitle(roundIndex: String, sceneIndex: String)

    fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?)

    fun refreshData(showRank: Boolean, data: MutableList<CptReportCardResponse>)

}
