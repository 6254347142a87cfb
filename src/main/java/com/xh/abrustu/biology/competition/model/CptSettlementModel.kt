/*
 * Requests the ranking for one round of a match. It builds a CptMatchRankRequest from the
 * signed-in student's id, the match id and the round number, and sends it through the shared
 * CptGameApi instance. The listener receives the RoundRankResponse.
 */
package com.xh.abrustu.biology.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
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
        AppMethodBeat.i(605)
        val userId = UserManager.getInstance().userId
        if (!userId.isNullOrEmpty()) {
            // toLong needs a numeric user id, so a non-numeric one throws before getMatchRank is
            // called. An empty id is already filtered out by the check above.
            val studentId = userId.toLong()
            val data = CptMatchRankRequest(studentId, matchId, roundNumber)
            CptGameApiImpl.getCptGameApi().getMatchRank(data, listener)
        }
        AppMethodBeat.o(605)
    }
}
