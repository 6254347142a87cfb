/*
 * Backs the knockout report card by reading a stored match through MatchUtils and fetching
 * per-scene results from the v2 result endpoint. The remote call needs a logged-in user. With no
 * user id it returns before any request, so the listener is never called.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptKnockoutReportCardModel : ICptKnockoutReportCardModel {

    /**
     * Delegates straight to MatchUtils, passing a null matchId through unchanged.
     */
    override fun getMatchFromDb(matchId: String?): PKMatch? {
        return MatchUtils.getMatchFromDb(matchId)
    }

    override fun getRemoteReportCardData(matchId: String, round: Int, sceneNum: Int, listener: AbstractOnApiListener<MutableList<CptReportCardResponse>>) {
        val userId = UserManager.getInstance().userId
        if (userId.isNullOrEmpty()) return
        val suffix = "/api/v2/match/user/$userId/game/result"
        val params = HashMap<String, String>(3)
        params["studentId"] = userId
        params["matchId"] = matchId
        params["round"] = round.toString()
        params["scene"] = sceneNum.toString()
        // The user id goes both in the path and as studentId. The listener is typed for a list of
        // report cards, unlike the single-card v1 call in CptReportCardModel, and scene is the
        // extra query parameter.
        BaseBrushApiImpl().getRequest("SA101010", suffix, params, listener)
    }

}
