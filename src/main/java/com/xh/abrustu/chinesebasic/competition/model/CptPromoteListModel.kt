/*
 * Requests a match round's ranking through CptGameApiImpl, building a CptMatchRankRequest from the
 * logged-in user's id, the match id and the round number. Without a user id it returns early, and
 * the listener never hears back.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class CptPromoteListModel : ICptPromoteListModel {

    override fun requestPromoteListData(matchId: String, roundNumber: Int, listener: AbstractOnApiListener<RoundRankResponse>) {
        val userId = UserManager.getInstance().userId
        if (userId.isNullOrEmpty()) return
        // toLong throws NumberFormatException if the stored user id is not numeric, for example
        // "abc".
        val studentId = userId.toLong()
        val request = CptMatchRankRequest(studentId, matchId, roundNumber)
        CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
    }
}
