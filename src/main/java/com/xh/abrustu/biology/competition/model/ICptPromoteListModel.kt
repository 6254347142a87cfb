/*
 * Contract for requesting one round's ranking of a match, returned as a RoundRankResponse through
 * an API listener.
 */
package com.xh.abrustu.biology.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptPromoteListModel {

    fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>)

}
