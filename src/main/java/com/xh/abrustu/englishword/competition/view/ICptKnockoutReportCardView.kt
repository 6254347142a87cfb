/*
 * Contract for a knockout report card screen: a round and scene title, a header built from the
 * user's own entry, and the ranked list.
 */
package com.xh.abrustu.englishword.competition.view

import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.common.base.IBasicView

interface ICptKnockoutReportCardView : IBasicView {

    fun setTitle(roundIndex: String,sceneIndex:String)

    fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?)

    /**
     * showRank tells the view whether to display rank information for the given rows.
     */
    fun refreshData(showRank: Boolean,data: List<CptReportCardResponse>)
}
