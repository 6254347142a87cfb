/*
 * Contract pairing a per-match selected book, read back as a nullable id and saved by match and
 * book id, with an asynchronous match-detail request. Because getSelectedBook may return null,
 * callers must handle a match with no saved book.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.chinesebasic.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener

interface ISeaElectionDetailModel {

    /**
     * 获取选择的书本
     */
    fun getSelectedBook(matchId: String): String?

    /**
     * 保存选择的书本
     */
    fun saveSelectedBook(matchId: String,bookId: String)

    /**
     * 获取比赛详情
     */
    fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>)
}
