/*
 * Fetches a single report card for one round of a match from the v1 game-result endpoint for the
 * signed-in user, and delivers the response through the listener.
 */
package com.xh.abrustu.biology.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptReportCardModel : ICptReportCardModel {

    /**
     * Sends studentId, matchId and round as strings, with the user id also in the path. There is
     * no scene parameter, and the listener expects one response, not a list.
     */
    override fun getRemoteReportCardData(matchId: String,round: Int,listener: AbstractOnApiListener<CptReportCardResponse>) {
        AppMethodBeat.i(604)
        val userId = UserManager.getInstance().userId
        // Without a user id no request is made, and the listener never hears back.
        if (!userId.isNullOrEmpty()) {
            val path = "/api/v1/match/user/${userId}/game/result"
            val map: MutableMap<String, String> = HashMap(3)
            map.put("studentId", userId)
            map.put("matchId", matchId)
            map.put("round",round.toString())
            BaseBrushApiImpl().getRequest(
                "SA101010",
                path,
                map,
                listener
            )
        }
        AppMethodBeat.o(604)
    }
}
