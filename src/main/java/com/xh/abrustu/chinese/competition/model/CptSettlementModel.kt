/*
 * Builds the same CptMatchRankRequest as CptPromoteListModel from the numeric user id, matchId and
 * round number, then sends it to getMatchRank. stuId.toLong() throws if the id is not numeric, and
 * no request is made without an id.
 */
package com.xh.abrustu.chinese.competition.model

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
        val stuId = UserManager.getInstance().userId
        if (!stuId.isNullOrEmpty()) {
            val studentId = stuId.toLong()
            val request = CptMatchRankRequest(studentId, matchId, roundNumber)
            CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
        }
    }

}
