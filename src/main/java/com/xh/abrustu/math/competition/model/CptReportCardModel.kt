/*
 * Fetches one round's report card for the signed-in user. It sends a GET with the user id in the
 * path and with studentId, matchId and round as query values.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptReportCardModel : ICptReportCardModel {
    override fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        listener: AbstractOnApiListener<CptReportCardResponse>
    ) {
        val userId = UserManager.getInstance().getUserId()
        // With no user id the method returns early, so the listener is never called.
        if (userId.isNullOrEmpty()) {
            return
        }
        val path = "/api/v1/match/user/$userId/game/result"
        val params = HashMap<String, String>(3).apply {
            this["studentId"] = userId
            this["matchId"] = matchId
            this["round"] = round.toString()
        }
        BaseBrushApiImpl().getRequest("SA101010", path, params, listener)
    }
}
