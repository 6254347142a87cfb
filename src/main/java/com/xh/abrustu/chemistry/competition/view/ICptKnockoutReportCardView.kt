/*
 * Contract for a knockout report card: the presenter supplies rows with a rank flag, header info
 * about the last scene, and round and scene titles.
 */
package com.xh.abrustu.chemistry.competition.view

import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.common.base.IBasicView

interface ICptKnockoutReportCardView : IBasicView {
    fun refreshData(showRank: Boolean, data: List<CptReportCardResponse>)
    fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?)
    fun setTitle(roundIndex: String, sceneIndex: String)
}
