/*
 * Contract for knockout report card data: a nullable stored PKMatch looked up by match id, and a
 * remote fetch keyed by match, round and scene that yields a list of report cards.
 */
package com.xh.abrustu.biology.competition.model

import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener

interface ICptKnockoutReportCardModel {
    /**
     * 根据MatchId获取数据库中的对应类型的数据
     */
    fun getMatchFromDb(matchId: String?): PKMatch?

    fun getRemoteReportCardData(matchId: String,round: Int,sceneNum: Int,listener: AbstractOnApiListener<MutableList<CptReportCardResponse>>)
}
