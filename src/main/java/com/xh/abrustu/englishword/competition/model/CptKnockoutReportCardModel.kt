/*
 * Implements ICptKnockoutReportCardModel by reading a stored PKMatch through MatchUtils and by
 * requesting a list of report cards for the current user from the v2 game-result endpoint.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.englishword.competition.utils.MatchUtils
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptKnockoutReportCardModel : ICptKnockoutReportCardModel {

    /**
     * Passes matchId, which may be null, straight to MatchUtils with no checks of its own.
     */
    override fun getMatchFromDb(matchId: String?): PKMatch? {
        return MatchUtils.getMatchFromDb(matchId)
    }

    override fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        sceneNum: Int,
        listener: AbstractOnApiListener<List<CptReportCardResponse>>
    ) {
        // When the logged-in user id is null or empty, no request is made and the listener is
        // never called.
        UserManager.getInstance().userId.let {
            if (!it.isNullOrEmpty()) {
                val url = "/api/v2/match/user/${it}/game/result"
                // Four values are sent: studentId repeats the id already in the path, then
                // matchId, round and scene as decimal strings, so round 2 and scene 1 become "2"
                // and "1".
                val params: MutableMap<String, String> = HashMap(3)
                params["studentId"] = it
                params["matchId"] = matchId
                params["round"] = round.toString()
                params["scene"] = sceneNum.toString()
                BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
            }
        }
    }


}
