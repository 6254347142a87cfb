/*
 * Fetches one round's report card for the current user through a v1 GET, returning a single
 * CptReportCardResponse rather than the knockout list.
 */
package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptReportCardModel : ICptReportCardModel {

    override fun getRemoteReportCardData(matchId: String, round: Int, listener: AbstractOnApiListener<CptReportCardResponse>) {
        val studentId = UserManager.getInstance().getUserId()
        // A null or empty user id ends the call silently, and the listener receives nothing.
        if(studentId.isNullOrEmpty()) return
        val url = "/api/v1/match/user/${studentId}/game/result"
        val params = HashMap<String, String>(3).apply {
            put("studentId", studentId.toString())
            put("matchId", matchId)
            put("round", round.toString())
        }
        val brushApi = BaseBrushApiImpl()
        brushApi.getRequest("SA101010", url, params, listener)
    }

}
