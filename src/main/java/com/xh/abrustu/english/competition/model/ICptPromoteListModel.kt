/*
 * Contract for fetching a round's promotion ranking, delivered to the listener as a
 * RoundRankResponse.
 */
package com.xh.abrustu.english.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptPromoteListModel {
    /**
     * 从网络获取晋级信息
     */
    fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>)
}
