/*
 * Contract for the knockout report card: a local match lookup that accepts a null id, and a remote
 * result fetch by match, round and scene whose answer is a list.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener

interface ICptKnockoutReportCardModel {
    fun getMatchFromDb(matchId: String?): PKMatch?
    fun getRemoteReportCardData(matchId: String, round: Int, sceneNum: Int, listener: AbstractOnApiListener<MutableList<CptReportCardResponse>>)
}
