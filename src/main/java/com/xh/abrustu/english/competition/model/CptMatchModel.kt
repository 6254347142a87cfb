/*
 * Makes the two network calls of a live match round for the current user and returns each result
 * through the supplied listener. queueUp sends a GET to the lineup path with the avatar url.
 * getCompetitionQuestions fetches the round's questions for an optional pk id.
 */
package com.xh.abrustu.english.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.bean.QueueUpBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptMatchModel : ICptMatchModel {
    /**
     * 获取比赛题目
     */
    override fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>) {
        AppMethodBeat.i(646)
        // Reads the user id from BaseBrushApiImpl, unlike queueUp, which reads it from
        // UserManager.
        val userId = BaseBrushApiImpl().userId
        if (userId != null && userId.isNotEmpty()) {
            val url = "/api/v1/match/user/$userId/matchId/$matchId/questions"
            val headerMap = HashMap<String, String>()
            // A null pkId is sent as an empty string, the same way queueUp treats headUrl.
            headerMap["pkId"] = pkId ?: ""
            BaseBrushApiImpl().getRequest("SA101010", url, headerMap, listener)
        }
        AppMethodBeat.o(646)
    }

    /**
     * 参加本轮比赛
     */
    override fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>) {
        AppMethodBeat.i(648)
        val userId = UserManager.getInstance().userId
        if (userId != null && userId.isNotEmpty()) {
            val url = "/api/v1/td/users/$userId/match/$matchId/lineup"
            val headerMap = HashMap<String, String>()
            // A null headUrl is sent as an empty string.
            headerMap["url"] = headUrl ?: ""
            BaseBrushApiImpl().getRequest("SA101010", url, headerMap, listener)
        }
        AppMethodBeat.o(648)
    }
}
