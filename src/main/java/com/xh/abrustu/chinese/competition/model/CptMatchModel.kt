/*
 * Issues two network calls for a live match: one loads the match's questions and the other joins
 * the waiting line with the user's avatar url. Each call builds its path from the current user id
 * and matchId. When that id is null or empty, the call is skipped without notifying the listener.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.abrustu.chinese.competition.bean.QueueUpBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptMatchModel : ICptMatchModel {

    override fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>) {
        // The id comes from BaseBrushApiImpl here, while queueUp reads it from UserManager.
        val userId = BaseBrushApiImpl().userId
        if (!userId.isNullOrEmpty()) {
            val url = "/api/v1/match/user/$userId/matchId/$matchId/questions"
            val params = HashMap<String, String>()
            // A null pkId is sent as an empty string, so the parameter is always present.
            params["pkId"] = pkId ?: ""
            BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
        }
    }

    override fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>) {
        val stuId = UserManager.getInstance().userId
        if (!stuId.isNullOrEmpty()) {
            val url = "/api/v1/td/users/$stuId/match/$matchId/lineup"
            val params = HashMap<String, String>()
            params["url"] = headUrl ?: ""
            BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
        }
    }
}
