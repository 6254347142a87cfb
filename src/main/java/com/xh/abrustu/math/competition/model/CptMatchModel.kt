/*
 * Makes the two network calls of a live match: fetching the question set and joining the matching
 * queue. Each builds a path from the student id and sends one query value through a new
 * BaseBrushApiImpl. If the id is null or empty nothing is sent and the listener is never called.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.math.competition.bean.QueueUpBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptMatchModel : ICptMatchModel {
    override fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>) {
        // The id comes from BaseBrushApiImpl here, while queueUp reads it from UserManager.
        val studentId = BaseBrushApiImpl().getUserId()
        if (!studentId.isNullOrEmpty()) {
            val path = "/api/v1/match/user/$studentId/matchId/$matchId/questions"
            // A null pkId is sent as an empty string.
            val params = HashMap<String, String>().apply { this["pkId"] = pkId ?: "" }
            BaseBrushApiImpl().getRequest("SA101010", path, params, listener)
        }
    }

    override fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>) {
        val studentId = UserManager.getInstance().getUserId()
        if (!studentId.isNullOrEmpty()) {
            val path = "/api/v1/td/users/$studentId/match/$matchId/lineup"
            // A null headUrl is sent as an empty string.
            val params = HashMap<String, String>().apply { this["url"] = headUrl ?: "" }
            BaseBrushApiImpl().getRequest("SA101010", path, params, listener)
        }
    }
}
