/*
 * Sends the competition queue-up and question-fetch GET requests for the current user, skipping
 * each one entirely when the user id is null or empty.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.abrustu.englishword.competition.bean.QueueUpBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptMatchModel : ICptMatchModel {

    override fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>) {
        // The request goes out only if UserManager returns a non-empty user id, which is placed in
        // the path; otherwise the listener is never called.
        UserManager.getInstance().userId.let {
            if (!it.isNullOrEmpty()) {
                val url = "/api/v1/td/users/${it}/match/${matchId}/lineup"
                val params: MutableMap<String, String> = HashMap()
                // A null headUrl is sent as an empty string, not left out.
                params["url"] = headUrl ?: ""
                BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
            }
        }
    }

    override fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>) {
        // Here the user id comes from a new BaseBrushApiImpl instance rather than from
        // UserManager, and a second instance sends the request.
        BaseBrushApiImpl().userId.let {
            if (!it.isNullOrEmpty()) {
                val url = "/api/v1/match/user/${it}/matchId/${matchId}/questions"
                val params: MutableMap<String, String> = HashMap()
                // As with headUrl above, a null pkId is sent as an empty string.
                params["pkId"] = pkId ?: ""
                BaseBrushApiImpl().getRequest("SA101010", url, params, listener)
            }
        }
    }
}
