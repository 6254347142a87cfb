/*
 * Fetches the round rank list for the settlement screen. The body matches CptPromoteListModel
 * except for its trace id: it builds a CptMatchRankRequest from the numeric user id, the match and
 * the round.
 */
package com.xh.abrustu.english.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptSettlementModel : ICptSettlementModel {
    override fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>) {
        AppMethodBeat.i(650)
        val userId = UserManager.getInstance().userId
        // An absent or empty user id skips the call and leaves the listener uncalled.
        if (userId != null && userId.isNotEmpty()) {
            val studentId = userId.toLong()
            val cptMatchRankRequest = CptMatchRankRequest(studentId, matchId, roundNumber)
            CptGameApiImpl.getCptGameApi().getMatchRank(cptMatchRankRequest, listener)
        }
        AppMethodBeat.o(650)
    }
}
