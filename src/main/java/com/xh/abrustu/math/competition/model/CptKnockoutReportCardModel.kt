/*
 * Supplies the knockout report card with two independent sources of data. One is a PKMatch read
 * from local storage through MatchUtils. The other is the signed-in user's per-scene game results,
 * fetched over HTTP and delivered as a list to the listener.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.math.competition.utils.MatchUtils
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
        // Without a signed-in user the method returns silently, so the listener never gets a
        // callback.
        if (userId.isNullOrEmpty()) {
            return
        }
        val path = "/api/v2/match/user/${userId}/game/result"
        val params = HashMap<String, String>(3).apply {
            this["studentId"] = userId
            this["matchId"] = matchId
            this["round"] = round.toString()
            this["scene"] = sceneNum.toString()
        }
        // The user id goes both into the path and into the studentId value; round and scene are
        // sent as decimal strings, e.g. round 2 and scene 1 become "2" and "1".
        BaseBrushApiImpl().getRequest("SA101010", path, params, listener)
    }
}
