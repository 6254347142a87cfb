/*
 * Contract for requesting one round's rank list, delivered asynchronously to the listener.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptPromoteListModel {
    fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>)
}
