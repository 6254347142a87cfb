/*
 * Contract for fetching one round's rank list for a match, with the result delivered on the
 * listener.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptPromoteListModel {

    fun requestPromoteListData(
        matchId: String,
        roundNumber: Int,
        listener: AbstractOnApiListener<RoundRankResponse>
    )
}
