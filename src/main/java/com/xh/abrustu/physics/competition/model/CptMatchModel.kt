/*
 * Issues the two network calls of an online PK match. The first joins the matchmaking queue with
 * the user's avatar URL. The second fetches the match questions for a pk round as a raw string.
 * Both build a user-scoped path and send a GET through a fresh BaseBrushApiImpl.
 */
package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.physics.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptMatchModel : ICptMatchModel {
    override fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>) {
        val studentId = UserManager.getInstance().getUserId()
        // With no user id the method returns without calling the listener.
        if(studentId.isNullOrEmpty()) return
        val url = "/api/v1/td/users/${studentId}/match/${matchId}/lineup"
        val params = HashMap<String, String>().apply {
            // A null headUrl is sent as an empty string.
            put("url", headUrl ?: "")
        }
        val brushApi = BaseBrushApiImpl()
        brushApi.getRequest("SA101010", url, params, listener)
    }

    override fun getCompetitionQuestions(matchId: String, pkId:String?, listener: AbstractOnApiListener<String>) {
        val brushApi = BaseBrushApiImpl()
        // Here the id is read from BaseBrushApiImpl rather than UserManager.
        val studentId = brushApi.getUserId()
        if(studentId.isNullOrEmpty()) return
        val url = "/api/v1/match/user/${studentId}/matchId/${matchId}/questions"
        val params = HashMap<String, String>().apply {
            put("pkId", pkId ?: "")
        }
        BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
    }
}
