/*
 * Fetches the round ranking shown at settlement, using the same CptMatchRankRequest and
 * getMatchRank call as CptPromoteListModel.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptSettlementModel : ICptSettlementModel {
    override fun requestPromoteListData(
        matchId: String,
        roundNumber: Int,
        listener: AbstractOnApiListener<RoundRankResponse>
    ) {
        val userId = UserManager.getInstance().getUserId()
        if (!userId.isNullOrEmpty()) {
            // A non-numeric id makes toLong throw NumberFormatException; a null or empty id sends
            // nothing and never calls the listener.
            val studentId = userId.toLong()
            val request = CptMatchRankRequest(studentId, matchId, roundNumber)
            CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
        }
    }
}
