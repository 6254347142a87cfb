/*
 * Fetches one round's report card for the current user over the v1 game result endpoint and hands
 * a single CptReportCardResponse to the listener; nothing is sent when the user id is null or
 * empty.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptReportCardModel : ICptReportCardModel {
    override fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        listener: AbstractOnApiListener<CptReportCardResponse>
    ) {
        val stuId = UserManager.getInstance().userId
        if (!stuId.isNullOrEmpty()) {
            // Unlike the knockout variant, this v1 path takes no scene parameter.
            val url = "/api/v1/match/user/$stuId/game/result"
            val params = HashMap<String, String>(3)
            params["studentId"] = stuId
            params["matchId"] = matchId
            params["round"] = round.toString()
            BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
        }
    }

}
