/*
 * Performs the same round-ranking fetch as the promote-list model, putting the current user id,
 * match id and round number into a CptMatchRankRequest for CptGameApi.getMatchRank.
 */
package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptSettlementModel : ICptSettlementModel {

    override fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>) {
        val studentId = UserManager.getInstance().getUserId()
        // Without a logged-in user id the listener is never called.
        if(studentId.isNullOrEmpty()) return
        val request = CptMatchRankRequest(studentId.toLong(), matchId, roundNumber)
        CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
    }

}
