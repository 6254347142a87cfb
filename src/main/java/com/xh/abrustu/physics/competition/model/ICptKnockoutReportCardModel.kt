package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.listener.AbstractOnApiListener

/**
 * 说明: 在线PK 报告卡Model接口
 */
interface ICptKnockoutReportCardModel {

    /**
     * 获取本地数据库 比赛数据
     * @param matchId 比赛id
     */
    fun getMatchFromDb(matchId: String?): PKMatch?

    /**
     * 获取远程报告卡数据
     * @param matchId 比赛ID
     * @param round 轮次
     */
    fun getRemoteReportCardData(
        matchId: String,
        round: Int,
        sceneNum: Int,
        listener: AbstractOnApiListener<MutableList<CptReportCardResponse>>
    )
}
