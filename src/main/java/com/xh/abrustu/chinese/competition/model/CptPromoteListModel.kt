/*
 * Requests one round's rank list for the current user. It packs the numeric student id, matchId
 * and round number into a CptMatchRankRequest for CptGameApi, and requests nothing when there is
 * no user id.
 */
package com.xh.abrustu.chinese.competition.model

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
        val stuId = UserManager.getInstance().userId
        if (!stuId.isNullOrEmpty()) {
            // toLong throws NumberFormatException if the stored id is not a decimal number.
            val studentId = stuId.toLong()
            val request = CptMatchRankRequest(studentId, matchId, roundNumber)
            CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
        }
    }
}
