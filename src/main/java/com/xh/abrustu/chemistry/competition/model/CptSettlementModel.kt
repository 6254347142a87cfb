/*
 * Requests a round's rank list for the settlement step, the same way CptPromoteListModel does. It
 * builds a CptMatchRankRequest and passes the listener to CptGameApiImpl.
 */
package com.xh.abrustu.chemistry.competition.model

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

            // A user id that is not numeric makes toLong throw here before any request is built.
            val myUserId = userId.toLong()
            val request = CptMatchRankRequest(myUserId, matchId, roundNumber)

            CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
        }

    }


}
