/*
 * Sends the match-related GET requests for the signed-in user through HttpBaseReq, and each result
 * arrives on the caller's HttpCallBack. Every method first checks UserManager.isNotEmpty; if that
 * fails it sends nothing and never invokes the callback. The student id goes into each path. The
 * nested classes carry the other parameters, while recent passes none. Calls are independent and
 * nothing is kept between them.
 */
package com.xh.abrustu.math.competition.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

class MatchMode {

    fun requestMatchs(callback: RequestCallBack.HttpCallBack) {
        // If no user is present the callback is never invoked, so callers cannot rely on it to end
        // a loading state.
        if (UserManager.getInstance().isNotEmpty()) {
            val studentId = UserManager.getInstance().getUserId()
            val path = "/api/v1/match/user/${studentId}/match/list"
            val request = Request()
            // toInt throws NumberFormatException for a non-numeric id or one beyond Int range,
            // e.g. 3000000000.
            request.studentId = studentId.toInt()
            request.updateTime = 0L
            HttpBaseReq.requestGet("SA101010", path, request, callback)
        }
    }

    fun requestMatchInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val studentId = UserManager.getInstance().getUserId()
            val path = "/api/v1/match/user/${studentId}/match/info"
            val request = RequestInfo()
            request.studentId = studentId.toInt()
            request.matchId = matchId
            HttpBaseReq.requestGet("SA101010", path, request, callback)
        }
    }

    /**
     *
     * 获取回合信息，判断是否可以进入答题排队页面
     */
    fun check(matchId: String, roundNumber: Int, sceneNumber: Int, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val studentId = UserManager.getInstance().getUserId()
            val path = "/api/v1/match/check/user/${studentId}/line/up/check"
            // All three fields are set here; requestMatchDetailInfo and signUp set only matchId
            // and leave round and scene null.
            val paramsLineUp= RequestDetailInfo()
            paramsLineUp.matchId = matchId
            paramsLineUp.roundNumber = roundNumber
            paramsLineUp.sceneNumber = sceneNumber

            HttpBaseReq.requestGet(
                "SA101010"
                , path
                , paramsLineUp
                , callback
            )
        }
    }

    /**
     * 获取最新的状态
     */
    fun recent(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val studentId = UserManager.getInstance().getUserId()
            val path = "/api/v1/match/check/student/$studentId/matchId/$matchId/recent"
            // The match id is already in the path, so no parameter object is passed.
            HttpBaseReq.requestGet("SA101010",path, null, callback)
        }
    }

    /**
     *
     * 获取赛事的详细信息
     */
    fun requestMatchDetailInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val studentId = UserManager.getInstance().getUserId()
            val path= "/api/v1/match/user/${studentId}/match/detail/info"
            val paramsInfo = RequestDetailInfo()
            paramsInfo.matchId =  matchId
            HttpBaseReq.requestGet("SA101010", path, paramsInfo, callback)
        }
    }


    /**
     *
     * 报名接口
     */
    fun signUp(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val studentId = UserManager.getInstance().getUserId()
            val path= "/api/v1/match/student/${studentId}/match/sign/up"
            val paramsInfo = RequestDetailInfo()
            paramsInfo.matchId =  matchId
            // Sign-up is sent as a GET with the same single-field RequestDetailInfo as
            // requestMatchDetailInfo.
            HttpBaseReq.requestGet("SA101010", path, paramsInfo, callback)
        }
    }


    /**
     * Shared by check, requestMatchDetailInfo and signUp; round and scene are nullable so the
     * latter two can leave them unset.
     */
    data class RequestDetailInfo(
        var matchId: String = "",
        var roundNumber: Int? = null,
        var sceneNumber: Int? = null
    )


    /**
     * Parameters for requestMatchs; studentId is an Int, so the String user id must be converted
     * first.
     */
    class Request {
        var studentId: Int = 0
        var updateTime: Long = 0
    }

    class RequestInfo {
        var studentId: Int = 0
        var matchId: String = ""
    }


}
