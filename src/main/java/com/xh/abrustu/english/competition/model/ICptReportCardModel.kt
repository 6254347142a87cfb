/*
 * Contract for fetching the user's report card for one round as a single CptReportCardResponse.
 */
package com.xh.abrustu.english.competition.model

import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.common.listener.AbstractOnApiListener

interface ICptReportCardModel {

    /**
     * 从网络获取当前轮次的成绩单情况
     */
    fun getRemoteReportCardData(matchId: String, round: Int, listener: AbstractOnApiListener<CptReportCardResponse>)

}
