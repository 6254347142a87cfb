/*
 * Contract for fetching a single report card for one match round, returned through the listener.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptReportCardModel {
    fun getRemoteReportCardData(matchId: String, round: Int, listener: AbstractOnApiListener<CptReportCardResponse>)
}
