/*
 * Defines the data the knockout report card needs: a remote list of report cards for a match round
 * and scene, and a locally stored PKMatch looked up by id.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener

interface ICptKnockoutReportCardModel {

    fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        sceneNum: Int,
        listener: AbstractOnApiListener<List<CptReportCardResponse>>
    )

    fun getMatchFromDb(matchId: String?): PKMatch?
}
