/*
 * Serves the knockout report card. getMatchFromDb hands the match lookup to MatchUtils.
 * getRemoteReportCardData sends a GET to the v2 game result path for the current user, with
 * student, match, round and scene in the parameter map, and delivers a list of
 * CptReportCardResponse to the listener. Both methods are wrapped in AppMethodBeat.i/o trace
 * calls.
 */
package com.xh.abrustu.english.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.english.competition.utils.MatchUtils
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptKnockoutReportCardModel : ICptKnockoutReportCardModel {
    override fun getMatchFromDb(matchId: String?): PKMatch? {
        AppMethodBeat.i(644)
        val matchFromDb = MatchUtils.getMatchFromDb(matchId)
        AppMethodBeat.o(644)
        return matchFromDb
    }

    override fun getRemoteReportCardData(matchId: String,
                                         round: Int,
                                         sceneNum: Int,
                                         listener: AbstractOnApiListener<MutableList<CptReportCardResponse>?>) {
        AppMethodBeat.i(645)
        val userId = UserManager.getInstance().userId
        // With no user id (null or empty) nothing is sent, and the listener is never invoked, so
        // the caller gets no callback at all.
        if (userId != null && userId.isNotEmpty()) {
            val url = "/api/v2/match/user/$userId/game/result"
            val headerMap = HashMap<String, String>(3)
            headerMap["studentId"] = userId
            headerMap["matchId"] = matchId
            headerMap["round"] = round.toString()
            headerMap["scene"] = sceneNum.toString()
            BaseBrushApiImpl().getRequest("SA101010", url, headerMap, listener)
        }
        AppMethodBeat.o(645)
    }
}
