/*
 * Fetches one report card for the current user from the v1 game-result endpoint and does nothing
 * when there is no user id.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptReportCardModel : ICptReportCardModel {


    override fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        listener: AbstractOnApiListener<CptReportCardResponse>
    ) {
        UserManager.getInstance().userId.let {
            if (!it.isNullOrEmpty()) {
                val url = "/api/v1/match/user/${it}/game/result"
                // Three query values are sent: studentId repeats the id in the path, and round is
                // sent as its decimal string, so round 3 becomes "3"; unlike the knockout model,
                // no scene value is sent.
                val params: MutableMap<String, String> = HashMap(3)
                params["studentId"] = it
                params["matchId"] = matchId
                params["round"] = round.toString()
                BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
            }
        }
    }


}
