/*
 * Sends the match list, info, check, recent, detail and sign-up requests as GETs through
 * HttpBaseReq, each to a path scoped by the current user id. Each method first checks
 * UserManager.isNotEmpty and does nothing, leaving the callback uncalled, when that check fails.
 * Request parameters are passed as small holder objects (Request, RequestInfo, RequestDetailInfo)
 * or as null. Calls that convert the user id with toInt throw if it is not numeric or exceeds the
 * Int range.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

class MatchMode {

    /**
     * 获取比赛列表
     */
    fun requestMatchs(callback: RequestCallBack.HttpCallBack) {

        if (UserManager.getInstance().isNotEmpty()) {

            val userId = UserManager.getInstance().getUserId()

            val api = "/api/v1/match/user/$userId/match/list"
            val request = Request()
            // toInt throws NumberFormatException for a non-numeric id or one beyond Int range.
            request.studentId = userId.toInt()
            // The list is always requested with updateTime 0 here.
            request.updateTime = 0L
            HttpBaseReq.requestGet("SA101010", api, request, callback)

        }

    }


    //阶段轮
    data class RequestDetailInfo(
        var matchId: String = "",
        var roundNumber: Int? = null,
        var sceneNumber: Int? = null
    )


    /**
     * Parameter holder for the match list request; its default values are overwritten before use.
     */
    class Request {
        var studentId: Int = 0
        var updateTime: Long = 0L
    }

    /**
     * Parameter holder for the match info request, carrying studentId and matchId.
     */
    class RequestInfo {
        var studentId: Int = 0
        var matchId: String = ""
            set(value) {

                field = value
            }
    }


    /**
     * 获取比赛信息
     */
    fun requestMatchInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().getUserId()

            val api = "/api/v1/match/user/$userId/match/info"
            val request = RequestInfo()
            request.studentId = userId.toInt()
            request.matchId = matchId
            HttpBaseReq.requestGet("SA101010", api, request, callback)
        }

    }

    /**
     * 比赛信息校验
     */
    fun check(
        matchId: String,
        roundNumber: Int,
        sceneNumber: Int,
        callback: RequestCallBack.HttpCallBack
    ) {
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().getUserId()

            val api = "/api/v1/match/check/user/$userId/line/up/check"
            // Only this call fills roundNumber and sceneNumber; the detail and sign-up calls leave
            // both null.
            val request = RequestDetailInfo(matchId, roundNumber, sceneNumber)
            HttpBaseReq.requestGet("SA101010", api, request, callback)
        }

    }


    /**
     * 最近比赛信息
     */
    fun recent(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {

            val userId = UserManager.getInstance().getUserId()


            val api = "/api/v1/match/check/student/$userId/matchId/$matchId/recent"
            // All identifiers are in the path, so no parameter object is passed.
            HttpBaseReq.requestGet("SA101010", api, null, callback)
        }

    }

    /**
     * 比赛详情请求
     */
    fun requestMatchDetailInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().getUserId()

            val api = "/api/v1/match/user/${userId}/match/detail/info"
            // Only matchId is set; roundNumber and sceneNumber stay null.
            val request = RequestDetailInfo(matchId)
            HttpBaseReq.requestGet("SA101010", api, request, callback)
        }

    }

    /**
     * 报名
     */
    fun signUp(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().getUserId()
            // Sign-up goes out as a GET with the same parameter shape as the detail request,
            // matchId only.
            val api = "/api/v1/match/student/$userId/match/sign/up"
            val request = RequestDetailInfo(matchId)
            HttpBaseReq.requestGet("SA101010", api, request, callback)
        }

    }


}
