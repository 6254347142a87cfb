/*
 * Contract for asynchronously requesting a match round's ranking, delivered to the listener as a
 * RoundRankResponse.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptPromoteListModel {
    fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>)
}
