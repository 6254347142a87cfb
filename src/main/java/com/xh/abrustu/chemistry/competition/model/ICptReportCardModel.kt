/*
 * Contract for fetching a single round's report card for a match, delivered as one response
 * object.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptReportCardModel {

    fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        listener: AbstractOnApiListener<CptReportCardResponse>
    )
}
