/*
 * Contract for fetching a match's detail remotely through a listener, and for reading and saving
 * the book id chosen per match. A read can return null.
 */
package com.xh.abrustu.biology.competition.model

import com.xh.abrustu.biology.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener

interface ISeaElectionDetailModel {
    fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>)

    fun getSelectedBook(matchId: String): String?

    fun saveSelectedBook(matchId: String, bookId: String)
}
