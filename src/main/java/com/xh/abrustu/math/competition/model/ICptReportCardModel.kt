/*
 * Contract for fetching one round's report card for a match, delivered to the listener instead of
 * returned.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptReportCardModel {
    fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        listener: AbstractOnApiListener<CptReportCardResponse>
    )
}
