/*
 * Fetches the rank list of one match round for the current user. It builds a CptMatchRankRequest
 * and passes it, with the listener, to the competition game API.
 */
package com.xh.abrustu.english.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptPromoteListModel : ICptPromoteListModel {
    override fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>) {
        AppMethodBeat.i(647)
        val userId = UserManager.getInstance().userId
        if (userId != null && userId.isNotEmpty()) {
            // The string user id becomes a Long studentId. With no user id the request is skipped
            // and the listener is not called.
            val studentId = userId.toLong()
            val cptMatchRankRequest = CptMatchRankRequest(studentId, matchId, roundNumber)
            CptGameApiImpl.getCptGameApi().getMatchRank(cptMatchRankRequest, listener)
        }
        AppMethodBeat.o(647)
    }
}
