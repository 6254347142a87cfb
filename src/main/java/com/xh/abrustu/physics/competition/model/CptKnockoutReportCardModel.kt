/*
 * Backs the knockout report card with two sources: a local PKMatch lookup delegated to MatchUtils,
 * and a v2 GET that returns a list of CptReportCardResponse game results. The remote call reads
 * the user id from UserManager on every call and puts it in both the path and the studentId
 * parameter.
 */
package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptKnockoutReportCardModel : ICptKnockoutReportCardModel {

    override fun getMatchFromDb(matchId: String?): PKMatch? {
        return MatchUtils.getMatchFromDb(matchId)
    }

    override fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        sceneNum: Int,
        listener: AbstractOnApiListener<MutableList<CptReportCardResponse>>
    ) {
        val studentId = UserManager.getInstance().getUserId()
        // With no user id the method returns silently, so the listener is never called.
        if (studentId.isNullOrEmpty()) return
        val url = "/api/v2/match/user/${studentId}/game/result"
        val params = HashMap<String, String>(3).apply {
            put("studentId", studentId.toString())
            put("matchId", matchId)
            put("round", round.toString())
            put("scene", sceneNum.toString())
        }
        val brushApi = BaseBrushApiImpl()
        brushApi.getRequest("SA101010", url, params, listener)
    }

}
