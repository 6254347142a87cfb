/*
 * Contract for sea election details: an async detail request, plus a per-match selected book id
 * that can be saved and read back, possibly as null.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.chinese.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener

interface ISeaElectionDetailModel {
    fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>)
    fun getSelectedBook(matchId: String): String?
    fun saveSelectedBook(matchId: String,bookId:String)
}
