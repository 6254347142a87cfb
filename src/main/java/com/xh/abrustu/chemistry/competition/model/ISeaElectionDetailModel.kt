/*
 * Contract for a match detail screen: a remote detail fetch, plus reading and saving a chosen book
 * id keyed by match id.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.chemistry.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener

interface ISeaElectionDetailModel {

    fun requestMatchDetail(
        matchId: String,
        listener: AbstractOnApiListener<CptSeaElectionDetailResponse>
    )

    /**
     * Returns null when no book id is available for the match.
     */
    fun getSelectedBook(matchId: String): String?

    fun saveSelectedBook(matchId: String, bookId: String)
}
