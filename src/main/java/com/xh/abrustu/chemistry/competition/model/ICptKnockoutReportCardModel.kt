/*
 * Contract for the knockout report card: a local lookup of a stored match by a nullable id, and a
 * remote per-round, per-scene results fetch.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener

interface ICptKnockoutReportCardModel {

    fun getMatchFromDb(matchId: String?): PKMatch?

    fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        sceneNum: Int,
        listener: AbstractOnApiListener<MutableList<CptReportCardResponse>>
    )
}
