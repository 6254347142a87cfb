/*
 * Contract for fetching one round's report card for a match; the result arrives through the
 * listener rather than as a return value.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptReportCardModel {
    fun getRemoteReportCardData(matchId: String, round: Int, listener: AbstractOnApiListener<CptReportCardResponse>)
}
