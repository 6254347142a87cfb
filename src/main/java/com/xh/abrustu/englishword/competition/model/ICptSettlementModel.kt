/*
 * Defines how settlement data is loaded: a match round's ranking, requested by match id and round
 * number and returned through a listener.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptSettlementModel {

    fun requestPromoteListData(
        matchId: String,
        roundNumber: Int,
        listener: AbstractOnApiListener<RoundRankResponse>
    )
}
