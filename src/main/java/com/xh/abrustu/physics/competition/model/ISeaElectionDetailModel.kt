package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.physics.competition.bean.CptSeaElectionDetailResponse
import com.xh.common.listener.AbstractOnApiListener

/**
 * 说明: 海选详情 Model接口
 */
interface ISeaElectionDetailModel {

    /**
     * 获取比赛详情
     */
    fun requestMatchDetail(matchId: String, listener: AbstractOnApiListener<CptSeaElectionDetailResponse>)

    /**
     * 获取用户选择书本
     * @return 用户选择书id
     */
    fun getSelectedBook(matchId: String) : String?

    /**
     * 更新用户选择书本
     * @param bookId 用户选择书id
     */
    fun saveSelectedBook(matchId: String, bookId: String)

}
