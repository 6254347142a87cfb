/*
 * Wraps the match endpoints that reply through RequestCallBack.HttpCallBack: match list, match
 * info, queue check, recent match, detail info and sign-up. Each method first requires UserManager
 * to report a non-empty user. It then builds a path containing the user id and passes a small
 * parameter object to HttpBaseReq.requestGet under the same service code. If the user check fails,
 * the callback is never called. The nested classes hold the parameters, and RequestDetailInfo is
 * reused with only matchId set when round and scene do not apply.
 */
package com.xh.abrustu.biology.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

class MatchMode {

    /**
     * Requests the user's match list. updateTime is always sent as 0.
     */
    fun requestMatchs(callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(613)
        if (UserManager.getInstance().isNotEmpty) {
            val userId = UserManager.getInstance().userId
            val path = "/api/v1/match/user/$userId/match/list"
            val request = Request()
            // toInt needs a numeric id within Int range. A value such as "3000000000" exceeds
            // 2147483647 and throws NumberFormatException.
            request.studentId = userId.toInt()
            request.updateTime = 0
            HttpBaseReq.requestGet(
                "SA101010", path, request, callback
            )
        }
        AppMethodBeat.o(613)
    }

    fun requestMatchInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(615)
        if (UserManager.getInstance().isNotEmpty) {
            val userId = UserManager.getInstance().userId
            // The user id is in both the path and the studentId field, and the same toInt limit
            // applies as in requestMatchs.
            val path = "/api/v1/match/user/$userId/match/info"
            val info = RequestInfo()
            info.studentId = userId.toInt()
            info.matchId = matchId
            HttpBaseReq.requestGet(
                "SA101010", path, info, callback
            )
        }
        AppMethodBeat.o(615)
    }

    /**
     * 是否在队列中
     */
    fun check(
        matchId: String,
        roundNumber: Int,
        sceneNumber: Int,
        callback: RequestCallBack.HttpCallBack
    ) {
        AppMethodBeat.i(617)
        if (UserManager.getInstance().isNotEmpty) {
            // The round and scene numbers go into RequestDetailInfo. This is the only method here
            // that sets them.
            val path =
                "/api/v1/match/check/user/" + UserManager.getInstance().userId + "/line/up/check"
            val info = RequestDetailInfo()
            info.matchId = matchId
            info.roundNumber = roundNumber
            info.sceneNumber = sceneNumber
            HttpBaseReq.requestGet(
                "SA101010", path, info, callback
            )
        }
        AppMethodBeat.o(617)
    }

    fun recent(matchId: String, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(618)
        if (UserManager.getInstance().isNotEmpty) {
            // No parameter object is passed, because the student id and the match id both go in
            // the path.
            HttpBaseReq.requestGet(
                "SA101010",
                "/api/v1/match/check/student/" + UserManager.getInstance().userId + "/matchId/" + matchId + "/recent",
                null,
                callback
            )
        }
        AppMethodBeat.o(618)
    }

    fun requestMatchDetailInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(619)
        if (UserManager.getInstance().isNotEmpty) {
            val path =
                "/api/v1/match/user/" + UserManager.getInstance().userId + "/match/detail/info"
            // Only matchId is set, so roundNumber and sceneNumber stay null.
            val info = RequestDetailInfo()
            info.matchId = matchId
            HttpBaseReq.requestGet(
                "SA101010", path, info, callback
            )
        }
        AppMethodBeat.o(619)
    }

    /**
     * 报名
     */
    fun signUp(matchId: String, callback: RequestCallBack.HttpCallBack) {
        // Sign-up is sent as a GET with the same RequestDetailInfo shape as the detail request.
        // Only the path differs.
        AppMethodBeat.i(620)
        if (UserManager.getInstance().isNotEmpty) {
            val path =
                "/api/v1/match/student/" + UserManager.getInstance().userId + "/match/sign/up"
            val info = RequestDetailInfo()
            info.matchId = matchId
            HttpBaseReq.requestGet(
                "SA101010", path, info, callback
            )
        }
        AppMethodBeat.o(620)
    }

    /**
     * Parameters for the match list: a numeric student id and an update time.
     */
    class Request {
        var studentId = 0
        var updateTime: Long = 0
    }

    /**
     * Parameters for match info. matchId is an empty string until it is assigned.
     */
    class RequestInfo {
        var studentId = 0
        var matchId: String = ""
            set(matchId) {
                // The custom setter only stores the value, with a trace pair around the
                // assignment.
                AppMethodBeat.i(609)
                field = matchId
                AppMethodBeat.o(609)
            }
    }

    /**
     * Shared parameter holder. Round and scene are nullable so that requests needing only a match
     * id can leave them unset.
     */
    data class RequestDetailInfo(
        var matchId: String = "",
        var roundNumber: Int? = null,
        var sceneNumber: Int? = null
    )
}
