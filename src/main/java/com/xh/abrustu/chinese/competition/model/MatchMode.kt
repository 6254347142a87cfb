/*
 * Sends match-related GET requests through HttpBaseReq for the match list, one match's info and
 * details, a line-up check, the recent state and sign-up. Each method first checks
 * UserManager.isNotEmpty and otherwise returns without calling the callback. It then puts the user
 * id in the path and passes a small request object (Request, RequestInfo or RequestDetailInfo) or
 * null. Results arrive only through RequestCallBack.HttpCallBack.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

class MatchMode {
    fun requestMatchs(callBack: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val id: String = UserManager.getInstance().userId
            val reqUrl = "/api/v1/match/user/$id/match/list"
            val req = Request()
            // toInt throws NumberFormatException if the user id is not a decimal that fits in an
            // Int.
            req.studentId = id.toInt()
            req.updateTime = 0
            HttpBaseReq.requestGet("SA101010", reqUrl, req, callBack)
        }
    }

    /**
     * 请求单个比赛
     */
    fun requestMatchInfo(matchId: String, callBack: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val id: String = UserManager.getInstance().userId
            val reqUrl = "/api/v1/match/user/$id/match/info"
            val req = RequestInfo()
            req.studentId = id.toInt()
            req.matchId = matchId
            HttpBaseReq.requestGet("SA101010", reqUrl, req, callBack)
        }
    }

    /**
     * This is the only method that sends round and scene numbers, so all three fields of
     * RequestDetailInfo are filled.
     */
    fun check(matchId: String, roundNumber: Int, sceneNumber: Int, callBack: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val req = UserManager.getInstance().userId
            val reqUrl = "/api/v1/match/check/user/$req/line/up/check"
            HttpBaseReq.requestGet(
                "SA101010", reqUrl,
                RequestDetailInfo(matchId, roundNumber, sceneNumber), callBack
            )
        }
    }

    /**
     * Both ids go into the path, so no request object is passed.
     */
    fun recent(matchId: String, callBack: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            HttpBaseReq.requestGet(
                "SA101010",
                "/api/v1/match/check/student/" + UserManager.getInstance().userId + "/matchId/" + matchId + "/recent",
                null,
                callBack
            )
        }
    }

    /**
     * 获取当前比赛详细信息
     */
    fun requestMatchDetailInfo(matchId: String, callBack: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val id: String = UserManager.getInstance().userId
            val reqUrl = "/api/v1/match/user/$id/match/detail/info"
            // Only matchId is set; roundNumber and sceneNumber stay null.
            HttpBaseReq.requestGet("SA101010", reqUrl, RequestDetailInfo(matchId = matchId), callBack)
        }
    }

    fun signUp(matchId: String, callBack: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val id: String = UserManager.getInstance().userId
            val reqUrl = "/api/v1/match/student/$id/match/sign/up"
            HttpBaseReq.requestGet("SA101010", reqUrl, RequestDetailInfo(matchId = matchId), callBack)
        }
    }

    /**
     * Request object for requestMatchInfo, holding the numeric student id and the matchId.
     */
    class RequestInfo {
        var studentId = 0
        var matchId: String = ""
            set(value) {
                field = value
            }
    }

    /**
     * Shared by check, requestMatchDetailInfo and signUp. Round and scene are nullable and default
     * to null, so the last two callers can pass matchId alone.
     */
    data class RequestDetailInfo
    constructor(
        var matchId: String = "",
        var roundNumber: Int? = null,
        var sceneNumber: Int? = null
    )

    /**
     * Request object for requestMatchs, holding the student id and an updateTime that
     * requestMatchs sets to 0.
     */
    class Request {
        var studentId = 0
        var updateTime: Long = 0
    }
}
