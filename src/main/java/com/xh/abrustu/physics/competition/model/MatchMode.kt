/*
 * Wraps the match-list, schedule, line-up check, recent-session, detail and sign-up GET requests,
 * each sent through HttpBaseReq.requestGet with the caller's HttpCallBack. Every method first
 * checks UserManager.isNotEmpty() and does nothing otherwise, so the callback is never invoked
 * without a user. The user id goes into each URL path, and the nested Request, RequestInfo and
 * RequestDetailInfo objects carry the extra fields.
 */
package com.xh.abrustu.physics.competition.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

class MatchMode {
    /**
     * 获取比赛列表
     */
    fun requestMatchs(callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val studentId = UserManager.getInstance().userId
            val url = "/api/v1/match/user/$studentId/match/list"
            val req = Request().apply {
                // userId must parse as an Int, because toInt() throws NumberFormatException
                // otherwise.
                this.studentId = studentId.toInt()
                updateTime = 0L
            }
            HttpBaseReq.requestGet("SA101010", url, req, callback)
        }
    }

    /**
     * 在报名的比赛中查看赛程安排信息
     */
    fun requestMatchInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val studentId = UserManager.getInstance().userId
            val url = "/api/v1/match/user/${studentId}/match/info"
            val req = RequestInfo().apply {
                this.studentId = studentId.toInt()
                this.matchId = matchId
            }
            HttpBaseReq.requestGet("SA101010", url, req, callback)
        }
    }

    /**
     * 排队校验
     */
    fun check(matchId: String, roundNumber: Int, sceneNumber: Int, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()){
            // The line-up check is the only call that sets roundNumber and sceneNumber; the other
            // RequestDetailInfo uses leave them null.
            val url = "/api/v1/match/check/user/${UserManager.getInstance().userId}/line/up/check"
            val req = RequestDetailInfo().apply {
                this.matchId = matchId
                this.roundNumber = roundNumber
                this.sceneNumber = sceneNumber
            }
            HttpBaseReq.requestGet("SA101010", url, req, callback)
        }
    }

    /**
     * 最近参与的场次
     */
    fun recent(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()){
            val url = "/api/v1/match/check/student/${UserManager.getInstance().userId}/matchId/${matchId}/recent"
            // No request object is passed, so this call carries only the path.
            HttpBaseReq.requestGet("SA101010", url, null, callback)
        }
    }

    /**
     * 获取比赛详情
     */
    fun requestMatchDetailInfo(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val url = "/api/v1/match/user/${UserManager.getInstance().userId}/match/detail/info"
            val req = RequestDetailInfo().apply {
                this.matchId = matchId
            }
            HttpBaseReq.requestGet("SA101010", url, req, callback)
        }
    }

    /**
     * 立即报名
     */
    fun signUp(matchId: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()){
            val url = "/api/v1/match/student/${UserManager.getInstance().userId}/match/sign/up"
            val req = RequestDetailInfo().apply {
                this.matchId = matchId
            }
            HttpBaseReq.requestGet("SA101010", url, req, callback)
        }
    }

    /**
     * Query holder for the match list, holding a numeric student id and an update time that both
     * default to zero.
     */
    class Request {
        var studentId: Int = 0
        var updateTime: Long = 0L
    }

    /**
     * Query holder for the schedule, holding a student id and a match id that default to 0 and an
     * empty string.
     */
    class RequestInfo {
        var studentId: Int = 0
        var matchId: String = ""
            set(value) {
                field = value
            }
    }

    /**
     * Shared by check, detail and sign-up; roundNumber and sceneNumber are nullable and default to
     * null, so the detail and sign-up calls leave them unset.
     */
    data class RequestDetailInfo(
            var matchId: String = "",
            var roundNumber: Int? = null,
            var sceneNumber: Int? = null,
    )
}
