/*
 * Defines the calls a presenter makes to fill a knockout report card: a title built from round and
 * scene index strings, a header built from the last-scene flag, match name and the user's own
 * entry, and a list that shows ranks or not depending on showRank.
 */
package com.xh.abrustu.chinesebasic.competition.view

import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.common.base.IBasicView

interface ICptKnockoutReportCardView : IBasicView {

    /**
     * 设置标题
     */
    fun setTitle(roundIndex:String,sceneIndex:String)

    /**
     * 更新头部信息
     * @param isLastScene 是否为最后一场
     */
    fun updateHeadInfo(isLastScene: Boolean, matchName: String?, ownData: CptReportCardResponse?)



    /**
     * 刷新数据
     * @param showRank 是否显示排名
     */
    fun refreshData(showRank: Boolean, data: MutableList<CptReportCardResponse>)
}
