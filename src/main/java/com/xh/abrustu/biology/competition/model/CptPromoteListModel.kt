/*
 * Requests the ranking for one round of a match. It wraps the signed-in student's id, the match id
 * and the round number in a CptMatchRankRequest and passes it with the listener to the shared
 * CptGameApi. Nothing is sent when there is no user id.
 */
package com.xh.abrustu.biology.competition.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptPromoteListModel : ICptPromoteListModel {

    override fun requestPromoteListData(
        matchId: String,
        roundNumber: Int,
        listener: AbstractOnApiListener<RoundRankResponse>
    ) {
        AppMethodBeat.i(603)
        val userId = UserManager.getInstance().userId
        if (!userId.isNullOrEmpty()) {
            // The user id must be numeric: toLong throws NumberFormatException on a value such as
            // "abc", before any request is made.
            val studentId = userId.toLong()
            val data = CptMatchRankRequest(studentId, matchId, roundNumber)
            CptGameApiImpl.getCptGameApi().getMatchRank(data, listener)
        }
        AppMethodBeat.o(603)
    }

}
