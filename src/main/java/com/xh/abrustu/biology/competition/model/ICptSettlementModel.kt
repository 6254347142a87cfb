/*
 * Contract for a ranking request that takes a match id and round number and returns a
 * RoundRankResponse through a listener.
 */
package com.xh.abrustu.biology.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptSettlementModel {

    fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>)

}
