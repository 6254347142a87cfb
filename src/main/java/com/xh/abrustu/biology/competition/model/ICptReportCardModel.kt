/*
 * Contract for fetching one report card for a given match round, delivered through an API
 * listener.
 */
package com.xh.abrustu.biology.competition.model

import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptReportCardModel {
    fun getRemoteReportCardData(matchId: String,round: Int,listener: AbstractOnApiListener<CptReportCardResponse>)
}
