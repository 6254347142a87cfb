/*
 * Contract for loading a round's ranking at settlement, with the same signature as
 * ICptPromoteListModel.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptSettlementModel {
    fun requestPromoteListData(
        matchId: String,
        roundNumber: Int,
        listener: AbstractOnApiListener<RoundRankResponse>
    )
}
