/*
 * Defines how a match round's ranking is loaded and delivered as a RoundRankResponse to the
 * supplied listener.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptPromoteListModel {

    fun requestPromoteListData(
        matchId: String,
        roundNumber: Int,
        listener: AbstractOnApiListener<RoundRankResponse>
    )
}
