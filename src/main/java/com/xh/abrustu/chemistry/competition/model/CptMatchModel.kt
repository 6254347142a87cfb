/*
 * Sends two user-scoped GET requests: joining a match's lineup queue with a head image URL, and
 * fetching a match's questions for an optional pkId. Both requests skip silently, leaving the
 * listener uncalled, when no user id is found.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.chemistry.competition.bean.QueueUpBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptMatchModel : ICptMatchModel {

    override fun queueUp(
        matchId: String,
        headUrl: String?,
        listener: AbstractOnApiListener<QueueUpBean>
    ) {
        val userId = UserManager.getInstance().getUserId()

        if (!userId.isNullOrEmpty()) {

            val url = "/api/v1/td/users/$userId/match/$matchId/lineup"

            val params = HashMap<String, String>()
            // A null headUrl is sent as an empty string.
            params["url"] = headUrl ?: ""
            BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
        }
    }

    override fun getCompetitionQuestions(
        matchId: String,
        pkId: String?,
        listener: AbstractOnApiListener<String>
    ) {
        // Here the user id comes from BaseBrushApiImpl rather than UserManager, so the two methods
        // of this class read it from different sources.
        val userId: String? = BaseBrushApiImpl().getUserId()

        if (!userId.isNullOrEmpty()) {

            val url = "/api/v1/match/user/$userId/matchId/$matchId/questions"

            val params = HashMap<String, String>()
            // As with headUrl in queueUp, a null pkId is sent as an empty string rather than
            // dropped.
            params["pkId"] = pkId ?: ""
            BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
        }

    }
}
