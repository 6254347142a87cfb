/*
 * Issues the two match-time requests: fetching a match's questions and joining the queue at the
 * lineup endpoint. Both put the user id in the path and return silently, without invoking the
 * listener, when no id is available. Responses go through BaseBrushApiImpl.getRequest to the given
 * listener.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.chinesebasic.competition.bean.QueueUpBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptMatchModel : ICptMatchModel {

    override fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>) {
        // The user id is read from BaseBrushApiImpl here, while queueUp reads it from UserManager.
        val userId = BaseBrushApiImpl().userId
        if (userId.isNullOrEmpty()) return
        val suffix = "/api/v1/match/user/$userId/matchId/$matchId/questions"
        val params = hashMapOf<String, String>()
        // A null pkId is sent as an empty string, so the pkId parameter is always present.
        params["pkId"] = pkId ?: ""
        // The listener is typed String, so the question payload reaches the caller as text.
        BaseBrushApiImpl().getRequest("SA101010", suffix, params, listener)
    }

    override fun queueUp(matchId: String,headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>) {
        val userId = UserManager.getInstance().userId
        if (userId.isNullOrEmpty()) return
        val suffix = "/api/v1/td/users/$userId/match/$matchId/lineup"
        val params = hashMapOf<String, String>()
        // A null headUrl is sent as an empty string.
        params["url"] = headUrl ?: ""
        BaseBrushApiImpl().getRequest("SA101010", suffix, params, listener)
    }
}
