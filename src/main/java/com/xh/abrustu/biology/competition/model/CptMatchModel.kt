/*
 * Issues two match requests: fetching a match's questions as a raw string, and joining the
 * matching queue with an avatar URL. Both send a GET through BaseBrushApiImpl under the same
 * service code and report only through the listener. When the user id is null or empty, nothing is
 * sent and the listener is never invoked.
 */
package com.xh.abrustu.biology.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.bean.QueueUpBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptMatchModel : ICptMatchModel {

    override fun getCompetitionQuestions(
        matchId: String,
        pkId: String?,
        listener: AbstractOnApiListener<String>
    ) {
        AppMethodBeat.i(601)
        // The student id here comes from a BaseBrushApiImpl instance, while queueUp reads it from
        // UserManager. Both are only checked for null or empty.
        val studentId = BaseBrushApiImpl().userId
        if (!studentId.isNullOrEmpty()) {
            val path = "/api/v1/match/user/$studentId/matchId/$matchId/questions"
            val map: MutableMap<String, String> = HashMap()
            // A null pkId is sent as an empty string instead of being left out.
            map["pkId"] = pkId ?: ""
            BaseBrushApiImpl().getRequest(
                "SA101010",
                path,
                map,
                listener
            )
        }
        AppMethodBeat.o(601)
    }

    override fun queueUp(
        matchId: String,
        headUrl: String?,
        listener: AbstractOnApiListener<QueueUpBean>
    ) {
        AppMethodBeat.i(602)
        val studentId = UserManager.getInstance().userId
        if (!studentId.isNullOrEmpty()) {
            // Both ids go into the path. For example, student 42 and match m1 give
            // /api/v1/td/users/42/match/m1/lineup.
            val path = "/api/v1/td/users/$studentId/match/$matchId/lineup"
            val map: MutableMap<String, String> = HashMap()
            // A null headUrl is sent as an empty string.
            map["url"] = headUrl ?: ""
            BaseBrushApiImpl().getRequest(
                "SA101010",
                path,
                map,
                listener
            )
        }
        AppMethodBeat.o(602)
    }

}
