/*
 * Builds and sends the match GET requests through HttpBaseReq: match list, match info, line-up
 * check, recent check, detailed info and sign-up. Each method runs only when
 * UserManager.getInstance().isNotEmpty() is true. Otherwise it returns without a request and the
 * callback is never called. The user id is put into the URL with String.format, and the nested
 * request classes carry the query fields.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

/**
 * 服务器请求类
 */
class MatchMode {

    /**
     * 请求比赛列表
     */
    fun requestMatchs(callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url = "/api/v1/match/user/%s/match/list".format(userId)
            val request = Request()
            // Integer.valueOf throws NumberFormatException if the user id is not a valid Int, and
            // updateTime is always sent as 0.
            request.studentId = Integer.valueOf(userId)
            request.updateTime = 0L
            HttpBaseReq.requestGet("SA101010", url, request, callback)
        }
    }

    fun requestMatchInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url = "/api/v1/match/user/%s/match/info".format(userId)
            val request = RequestInfo()
            request.studentId = Integer.valueOf(userId)
            request.matchId = matchId
            HttpBaseReq.requestGet("SA101010", url, request, callback)
        }
    }

    /**
     * This is the only method that fills both roundNumber and sceneNumber of RequestDetailInfo;
     * the other methods set only matchId.
     */
    fun check(matchId: String, roundNumber: Int, sceneNumber: Int, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val url = "/api/v1/match/check/user/%s/line/up/check".format(UserManager.getInstance().userId)
            val request = RequestDetailInfo()
            request.matchId = matchId
            request.roundNumber = roundNumber
            request.sceneNumber = sceneNumber
            HttpBaseReq.requestGet("SA101010", url, request, callback)
        }
    }

    fun recent(matchId: String,  callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            // Both the user id and matchId go into the path, so no request object is built and
            // null is passed as the parameters.
            val url = "/api/v1/match/check/student/%s/matchId/%s/recent".format(UserManager.getInstance().userId, matchId)
            HttpBaseReq.requestGet("SA101010", url, null, callback)
        }
    }

    fun requestMatchDetailInfo(matchId:String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val url = "/api/v1/match/user/%s/match/detail/info".format(UserManager.getInstance().userId)
            // Only matchId is set, so roundNumber and sceneNumber keep their null defaults.
            val request = RequestDetailInfo()
            request.matchId = matchId
            HttpBaseReq.requestGet("SA101010", url, request, callback )
        }
    }

    /**
     * 报名
     */
    fun signUp(matchId:String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val url = "/api/v1/match/student/%s/match/sign/up".format(UserManager.getInstance().userId)
            val request = RequestDetailInfo()
            request.matchId = matchId
            HttpBaseReq.requestGet("SA101010", url, request, callback)
        }
    }

    /**
     * Query object for requestMatchs, where studentId holds the user id parsed to an Int.
     */
    class Request {
        var studentId: Int = 0
        var updateTime: Long = 0
    }

    class RequestInfo {
        var studentId: Int = 0
        var matchId: String = ""
            set(value) {
                field = value

            }
    }

    /**
     * Every field has a default, so callers can create an empty instance and set only the fields
     * their request uses.
     */
    data class RequestDetailInfo(var matchId: String="", var roundNumber: Int? = null, var sceneNumber: Int?= null)
}
