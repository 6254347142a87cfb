/*
 * Builds the requests of the match flow: listing matches, reading a match's info and detail, the
 * lineup check, the recent call and signing up. Each method runs only when UserManager reports a
 * user, puts the user id in the URL path, and sends a GET through HttpBaseReq.requestGet with a
 * parameter object from the nested classes. The response reaches the given HttpCallBack. With no
 * user nothing is sent, so the callback is never invoked. Every method is wrapped in
 * AppMethodBeat.i/o trace calls.
 */
package com.xh.abrustu.english.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

class MatchMode {
    fun requestMatchs(callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(656)
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            //请求参数：时间戳
            val request = Request()
            // The string id is parsed to an Int for the parameter object, besides appearing in the
            // URL, and updateTime is always sent as 0.
            request.studentId = studentId!!.toInt()
            request.updateTime = 0
            val url = "/api/v1/match/user/" + studentId + "/match/list"
            HttpBaseReq.requestGet("SA101010", url, request, callback)
        }
        AppMethodBeat.o(656)
    }

    fun requestMatchInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(658)
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            val requestInfo = RequestInfo()
            requestInfo.studentId = studentId!!.toInt()
            requestInfo.matchId = matchId
            val url = "/api/v1/match/user/" + studentId!! + "/match/info"
            HttpBaseReq.requestGet("SA101010", url, requestInfo, callback)
        }
        AppMethodBeat.o(658)
    }

    fun check(matchId: String, roundNumber: Int, sceneNumber: Int, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(661)
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            // check is the only method that sets roundNumber and sceneNumber. The student id
            // travels only in the URL, not in detailInfo.
            val detailInfo = RequestDetailInfo()
            detailInfo.matchId = matchId
            detailInfo.roundNumber = roundNumber
            detailInfo.sceneNumber = sceneNumber
            val url = "/api/v1/match/check/user/$studentId/line/up/check"
            HttpBaseReq.requestGet("SA101010", url, detailInfo, callback)
        }
        AppMethodBeat.o(661)
    }

    fun recent(matchId: String, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(663)
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            val url = "/api/v1/match/check/student/" + studentId + "/matchId/" + matchId + "/recent"
            // recent passes no parameter object, so the match id and student id go only in the
            // path.
            HttpBaseReq.requestGet("SA101010", url, null, callback)
        }
        AppMethodBeat.o(663)
    }

    fun requestMatchDetailInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(664)
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            // Only matchId is set, so roundNumber and sceneNumber stay null.
            val requestInfo = RequestDetailInfo()
            requestInfo.matchId = matchId
            val url = "/api/v1/match/user/" + studentId + "/match/detail/info"
            HttpBaseReq.requestGet("SA101010", url, requestInfo, callback)
        }
        AppMethodBeat.o(664)
    }

    fun signUp(matchId: String, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(665)
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            val requestInfo = RequestDetailInfo()
            requestInfo.matchId = matchId
            val url = "/api/v1/match/student/" + studentId + "/match/sign/up"
            HttpBaseReq.requestGet("SA101010", url, requestInfo, callback)
        }
        AppMethodBeat.o(665)
    }


    /**
     * 获取赛列表请求参数
     */
    class Request {
        /**
         * Parameters for requestMatchs. Both fields default to 0 until the caller sets them.
         */
        var studentId: Int = 0
        var updateTime: Long = 0
    }

    class RequestInfo {
        /**
         * Parameters for requestMatchInfo.
         */
        var studentId: Int = 0
        var matchId = ""
            set(value) {
                AppMethodBeat.i(654)
                field = value
                AppMethodBeat.o(654)
            }
    }

    /**
     * 获取赛详情请求参数
     */
    data class RequestDetailInfo(var matchId: String = "",
                                 var roundNumber: Int? = null,
                                 var sceneNumber: Int? = null)
}
