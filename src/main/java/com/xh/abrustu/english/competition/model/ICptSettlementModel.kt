/*
 * Contract for the settlement screen's round rank fetch, with the same signature as
 * ICptPromoteListModel.
 */
package com.xh.abrustu.english.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptSettlementModel {

    /**
     * 从网络获取晋级信息
     */
    fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>)
}
