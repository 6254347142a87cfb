/*
 * View contract for the knockout report card screen: it sets the round and scene title, fills the
 * head info panel, and refreshes the list with rank display optional.
 */
package com.xh.abrustu.biology.competition.view

import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.common.base.IBasicView

interface ICptKnockoutReportCardView : IBasicView {
    //setTitle: 设置标题。
    fun setTitle(roundIndex: String, sceneIndex: String)
    //更新头部的信息板块的数据和样式。
    fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?)
    //设置列表数据并刷新列表。
    fun refreshData(showRank: Boolean, data: List<CptReportCardResponse>)
}
