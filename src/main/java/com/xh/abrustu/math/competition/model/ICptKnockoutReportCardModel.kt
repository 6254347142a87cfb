/*
 * Contract for the knockout report card's data: a nullable local PKMatch lookup and an
 * asynchronous per-scene result list delivered to a listener.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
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
