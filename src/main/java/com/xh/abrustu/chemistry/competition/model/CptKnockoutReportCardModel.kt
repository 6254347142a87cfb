/*
 * Reads a stored PKMatch by id through MatchUtils and fetches per-scene report card results from
 * the server. The fetch is a GET through BaseBrushApiImpl whose result arrives as a list on the
 * given listener. The request goes out only when a user id is available.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.networkapi.BaseBrushApiImpl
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
        val userId = UserManager.getInstance().getUserId()

        // With no user id nothing is sent, and the listener is never called.
        if (!userId.isNullOrEmpty()) {

            // This is the v2 result endpoint; unlike CptReportCardModel it also sends the scene
            // and expects a list back.
            val url = "/api/v2/match/user/" + userId + "/game/result"

            val params = HashMap<String, String>(3)
            params["studentId"] = userId
            params["matchId"] = matchId
            params["round"] = round.toString()
            params["scene"] = sceneNum.toString()
            BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
        }

    }

}
