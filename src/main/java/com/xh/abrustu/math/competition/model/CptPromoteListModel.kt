/*
 * Requests a match round's ranking for the signed-in user through CptGameApiImpl, packing student,
 * match and round into one CptMatchRankRequest.
 */
package com.xh.abrustu.math.competition.model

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
        val userId = UserManager.getInstance().getUserId()
        if (!userId.isNullOrEmpty()) {
            // toLong throws NumberFormatException if the stored id is not a plain decimal number;
            // a null or empty id skips the request and never calls the listener.
            val studentId = userId.toLong()
            val request = CptMatchRankRequest(studentId, matchId, roundNumber)
            CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
        }
    }
}
