/*
 * Requests round rankings for a match through CptGameApi using the logged-in user's numeric id,
 * building the same CptMatchRankRequest as CptPromoteListModel.
 */
package com.xh.abrustu.englishword.competition.model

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
        // A null or empty id skips the call and leaves the listener uncalled, and a non-numeric id
        // makes toLong throw NumberFormatException.
        UserManager.getInstance().userId.let {
            if (!it.isNullOrEmpty()) {
                val userId = it.toLong()
                val roundRankRequest = CptMatchRankRequest(userId, matchId, roundNumber)
                CptGameApiImpl.getCptGameApi().getMatchRank(roundRankRequest, listener)
            }
        }
    }
}
