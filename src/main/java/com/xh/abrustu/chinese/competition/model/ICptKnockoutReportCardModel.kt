/*
 * Contract for the knockout report card: a local PKMatch lookup that may return null, and an
 * asynchronous result list for one round and scene.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener

interface ICptKnockoutReportCardModel {
    fun getMatchFromDb(matchId: String): PKMatch?
    fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        sceneNum: Int,
        listener: AbstractOnApiListener<List<CptReportCardResponse>>
    )
}
