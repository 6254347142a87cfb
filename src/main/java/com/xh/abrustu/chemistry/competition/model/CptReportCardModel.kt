/*
 * Fetches one round's report card for the current user with a GET through BaseBrushApiImpl. The
 * result is delivered to the listener as a single CptReportCardResponse.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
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

        if (!userId.isNullOrEmpty()) {

            // This is the v1 result endpoint, with no scene parameter, unlike the knockout model's
            // v2 call.
            val url = "/api/v1/match/user/" + userId + "/game/result"

            // Exactly three entries are added below (studentId, matchId, round), matching this
            // capacity.
            val params = HashMap<String, String>(3)
            params["studentId"] = userId
            params["matchId"] = matchId
            params["round"] = round.toString()
            BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
        }
    }

}
