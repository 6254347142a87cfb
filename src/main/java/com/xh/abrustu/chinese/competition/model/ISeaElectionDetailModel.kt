/*
 * Contract pairing a remote match detail request with a per-match selected book id that can be
 * saved and read back, where the read may return null.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.abrustu.chinese.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener

interface ISeaElectionDetailModel {
    fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>)

    fun getSelectedBook(matchId: String): String?

    fun saveSelectedBook(matchId: String, bookId: String)
}
