/*
 * Contract for the settlement step's round rank request, with the same shape as
 * ICptPromoteListModel.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptSettlementModel {

    fun requestPromoteListData(
        matchId: String,
        roundNumber: Int,
        listener: AbstractOnApiListener<RoundRankResponse>
    )
}
