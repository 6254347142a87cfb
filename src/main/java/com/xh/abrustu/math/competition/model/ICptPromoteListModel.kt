/*
 * Contract for requesting a match round's ranking, delivered asynchronously as a
 * RoundRankResponse.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptPromoteListModel {
    fun requestPromoteListData(
        matchId: String,
        roundNumber: Int,
        listener: AbstractOnApiListener<RoundRankResponse>
    )
}
