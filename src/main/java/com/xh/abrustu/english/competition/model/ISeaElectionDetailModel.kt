/*
 * Contract for the sea election detail: storing and reading the picture book chosen for each
 * match, keyed by match id, and requesting the match detail over the network.
 */
package com.xh.abrustu.english.competition.model

import com.xh.abrustu.english.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener

interface ISeaElectionDetailModel {
    /**
     * 获取已选择的绘本
     */
    fun getSelectedBook(matchId: String): String?

    /**
     * 保存已选择的绘本
     */
    fun saveSelectedBook(matchId: String, bookId: String)

    /**
     * 请求比赛详情
     */
    fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>)
}
