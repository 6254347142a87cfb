/*
 * Issues six GET requests through HttpBaseReq, all under the same service key: match list, match
 * info, queue check, recent record, detail info and sign-up. Each method acts only when
 * UserManager reports a user; otherwise it returns without touching the callback, so the caller
 * gets no reply. The nested classes carry the query fields for each call, and recent sends no
 * request object at all.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

class MatchMode {

    fun requestMatchs(callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val studentId: String = UserManager.getInstance().userId
            val requestSuffix = "/api/v1/match/user/$studentId/match/list"
            val request = Request()
            // toInt throws NumberFormatException for a non-numeric id and also for ids above
            // Int.MAX_VALUE (2147483647). For example, 3000000000 fails here, though the Cpt
            // models' toLong would accept it.
            request.studentId = studentId.toInt()
            // This sets 0, the same value as the field's default, so the line leaves what is sent
            // unchanged.
            request.updateTime = 0L
            HttpBaseReq.requestGet("SA101010", requestSuffix, request, callback)
        }
    }

    fun requestMatchInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val studentId = UserManager.getInstance().userId
            val requestSuffix = "/api/v1/match/user/$studentId/match/info"
            val info = RequestInfo()
            // Same toInt conversion as requestMatchs, with the same failure for non-numeric or
            // out-of-range ids.
            info.studentId = studentId.toInt()
            info.matchId = matchId
            HttpBaseReq.requestGet("SA101010", requestSuffix, info, callback)

        }
    }

    /**
     * 检查指定轮次和场次的排队状态
     */
    fun check(matchId: String, roundNumber: Int, sceneNumber: Int, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            // Unlike the first two methods, the user id goes only in the path; the request object
            // carries the match, round and scene.
            val requestSuffix = "/api/v1/match/check/user/${UserManager.getInstance().userId}/line/up/check"
            val info = RequestDetailInfo()
            info.matchId = matchId
            info.roundNumber = roundNumber
            info.sceneNumber = sceneNumber
            HttpBaseReq.requestGet("SA101010", requestSuffix, info, callback)
        }
    }

    /**
     * 查询该比赛的最近记录
     */
    fun recent(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val requestSuffix = "/api/v1/match/check/student/${UserManager.getInstance().userId}/matchId/$matchId/recent"
            // No request object is passed, because the match id and user id are both carried in
            // the path.
            HttpBaseReq.requestGet("SA101010", requestSuffix, null, callback)
        }
    }

    fun requestMatchDetailInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val requestSuffix = "/api/v1/match/user/${UserManager.getInstance().userId}/match/detail/info"
            // Only matchId is set; roundNumber and sceneNumber keep their null defaults.
            val info = RequestDetailInfo()
            info.matchId = matchId
            HttpBaseReq.requestGet("SA101010", requestSuffix, info, callback)
        }
    }

    fun signUp(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val requestSuffix = "/api/v1/match/student/${UserManager.getInstance().userId}/match/sign/up"
            val info = RequestDetailInfo()
            // Sign-up is sent as a GET with the same RequestDetailInfo shape, with only matchId
            // set.
            info.matchId = matchId
            HttpBaseReq.requestGet("SA101010", requestSuffix, info, callback)
        }
    }


    /**
     * Query fields for the match list, where studentId holds the user id after conversion to Int.
     */
    class Request {
        var studentId: Int = 0
        var updateTime: Long = 0
    }

    /**
     * Query fields for match info: the numeric studentId plus the matchId.
     */
    class RequestInfo {
        var studentId: Int = 0
        var matchId: String = ""
    }

    /**
     * Shared by check, requestMatchDetailInfo and signUp. Round and scene are nullable, so the
     * last two can leave them unset. As a data class it gets equals, hashCode, copy and toString
     * over all three fields.
     */
    data class RequestDetailInfo(var matchId: String = "", var roundNumber: Int? = null,var sceneNumber: Int?=null)
}
