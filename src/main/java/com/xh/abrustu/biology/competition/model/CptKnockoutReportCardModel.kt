/*
 * Supplies knockout report card data from two sources: a stored PKMatch looked up through
 * MatchUtils, and a remote game-result request for the signed-in user. The remote call returns at
 * once, and its result reaches the caller only through the supplied listener.
 */
package com.xh.abrustu.biology.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.biology.competition.utils.MatchUtils
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptKnockoutReportCardModel : ICptKnockoutReportCardModel {
    /**
     * 根据MatchId获取数据库中的对应类型的数据
     */
    override fun getMatchFromDb(matchId: String?): PKMatch? {
        // AppMethodBeat.i and o with the same id bracket the method body for tracing, so any early
        // return added between them would leave the pair unbalanced.
        AppMethodBeat.i(599)
        val matchFromDb = MatchUtils.getMatchFromDb(matchId)
        AppMethodBeat.o(599)
        return matchFromDb
    }

    /**
     * Sends a GET to the v2 game-result path, with the user id in the path and as studentId, plus
     * matchId, round and scene as strings. For example, round 2 and scene 1 send round=2 and
     * scene=1.
     */
    override fun getRemoteReportCardData(matchId: String,round: Int,sceneNum: Int,listener: AbstractOnApiListener<MutableList<CptReportCardResponse>>) {
        AppMethodBeat.i(600)
        val userId = UserManager.getInstance().userId
        // If the user id is null or empty, no request is made and the listener is never called.
        if (!userId.isNullOrEmpty()) {
            val path = "/api/v2/match/user/${userId}/game/result"
            val map: MutableMap<String, String> = HashMap(3)
            map.put("studentId", userId)
            map.put("matchId", matchId)
            map.put("round", round.toString())
            map.put("scene", sceneNum.toString())
            BaseBrushApiImpl().getRequest(
                "SA101010",
                path,
                map,
                listener
            )
        }
        AppMethodBeat.o(600)
    }
}
