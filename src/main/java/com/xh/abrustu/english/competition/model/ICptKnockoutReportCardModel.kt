/*
 * Contract for the knockout report card: a database lookup of the match, and a network fetch of
 * one round's results for a scene, delivered as a nullable list.
 */
package com.xh.abrustu.english.competition.model

import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener

interface ICptKnockoutReportCardModel {

    /**
     * 从数据库中获取比赛的信息
     */
    fun getMatchFromDb(matchId: String?): PKMatch?

    /**
     * 从网络获取当前轮次的成绩单情况
     */
    fun getRemoteReportCardData(matchId: String, round: Int, sceneNum: Int, listener: AbstractOnApiListener<MutableList<CptReportCardResponse>?>)
}
