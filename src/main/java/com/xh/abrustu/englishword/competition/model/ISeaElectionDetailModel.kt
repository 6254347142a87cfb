/*
 * Pairs a remote match-detail request with saving and reading the book chosen for each match,
 * using the match id as the key.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.abrustu.englishword.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener

interface ISeaElectionDetailModel {

    fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>)

    fun saveSelectedBook(matchId: String, bookId: String)

    fun getSelectedBook(matchId: String): String?
}
