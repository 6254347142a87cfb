/*
 * Same signature as ICptPromoteListModel: a round-ranking request answered through the listener.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptSettlementModel {
    fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>)
}
