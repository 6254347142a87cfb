/*
 * Asks CptGameApi for a match round's ranking for the logged-in user and passes the result to the
 * given listener.
 */
package com.xh.abrustu.englishword.competition.model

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
        UserManager.getInstance().userId.let {
            if (!it.isNullOrEmpty()) {
                // The id string must parse as a Long, so a non-numeric id throws
                // NumberFormatException here before any request is built.
                val userId = it.toLong()
                val roundRankRequest = CptMatchRankRequest(userId, matchId, roundNumber)
                CptGameApiImpl.getCptGameApi().getMatchRank(roundRankRequest, listener)
            }
        }
    }
}
