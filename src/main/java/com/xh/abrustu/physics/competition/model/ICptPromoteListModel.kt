/*
 * Contract for loading a match round's promotion ranking, delivered to the listener as
 * RoundRankResponse.
 */
package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener

/**
 * 说明: 在线PK 晋级列表Model接口
 */
interface ICptPromoteListModel {

    fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>)

}
