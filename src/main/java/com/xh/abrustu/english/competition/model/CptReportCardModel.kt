/*
 * Requests the current user's report card for one round from the v1 game result path, with
 * student, match and round in the parameter map. The result reaches the listener as a single
 * CptReportCardResponse.
 */
package com.xh.abrustu.english.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptReportCardModel : ICptReportCardModel {
    override fun getRemoteReportCardData(matchId: String,
                                         round: Int,
                                         listener: AbstractOnApiListener<CptReportCardResponse>) {
        AppMethodBeat.i(649)
        val userId = UserManager.getInstance().userId
        // Without a user id no request is made, so the listener never fires.
        if (userId != null && userId.isNotEmpty()) {
            val url = "/api/v1/match/user/$userId/game/result"
            val headerMap = HashMap<String, String>(3)
            headerMap["studentId"] = userId
            headerMap["matchId"] = matchId
            headerMap["round"] = round.toString()
            BaseBrushApiImpl().getRequest("SA101010", url, headerMap, listener)
        }
        AppMethodBeat.o(649)
    }
}
