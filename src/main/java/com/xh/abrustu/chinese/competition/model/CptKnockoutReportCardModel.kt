/*
 * Supplies knockout report card data from two sources: a stored PKMatch looked up through
 * MatchUtils, and a remote result list for one round and scene fetched over the v2 game result
 * endpoint. The two calls are independent, and the remote one reports only through the given
 * listener.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinese.competition.utils.MatchUtils
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptKnockoutReportCardModel : ICptKnockoutReportCardModel {
    override fun getMatchFromDb(matchId: String): PKMatch? {
        return MatchUtils.getMatchFromDb(matchId)
    }

    override fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        sceneNum: Int,
        listener: AbstractOnApiListener<List<CptReportCardResponse>>
    ) {
        val stuId = UserManager.getInstance().userId
        // With no logged-in user id, nothing is sent and the listener is never called.
        if (!stuId.isNullOrEmpty()) {
            val url = "/api/v2/match/user/$stuId/game/result"
            val params = HashMap<String, String>(3)
            params["studentId"] = stuId
            params["matchId"] = matchId
            params["round"] = round.toString()
            params["scene"] = sceneNum.toString()
            BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
        }
    }
}
