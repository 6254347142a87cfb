package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.common.listener.AbstractOnApiListener

/**
 * 说明: 在线PK 报告卡Model接口
 */
interface ICptReportCardModel {

    /**
     * 获取远程报告卡数据
     * @param matchId 比赛ID
     * @param round 轮次
     */
    fun getRemoteReportCardData(matchId: String, round: Int, listener: AbstractOnApiListener<CptReportCardResponse>)
}
