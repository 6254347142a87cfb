/*
 * Fetches one round's result card for a match from the v1 result endpoint. The logged-in user's id
 * goes both in the path and as studentId. If no user id is set, it returns without calling the
 * listener.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptReportCardModel : ICptReportCardModel {

    override fun getRemoteReportCardData(matchId: String, round: Int, listener: AbstractOnApiListener<CptReportCardResponse>) {
        val userId = UserManager.getInstance().userId
        if (userId.isNullOrEmpty()) return
        val suffix = "/api/v1/match/user/$userId/game/result"
        val params = HashMap<String, String>(3)
        params["studentId"] = userId
        params["matchId"] = matchId
        // No scene parameter is sent, unlike the knockout variant that adds one.
        params["round"] = round.toString()
        BaseBrushApiImpl().getRequest("SA101010", suffix, params, listener)
    }
}
