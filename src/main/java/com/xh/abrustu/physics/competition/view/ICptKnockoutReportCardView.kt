package com.xh.abrustu.physics.competition.view

import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.common.base.IBasicView

//淘汰赛-积分赛练习报告单
interface ICptKnockoutReportCardView:IBasicView{

    /**
     * 设置标题栏文字
     * @param roundIndex 比赛轮次
     * @param sceneIndex 场次
     */
    fun setTitle(roundIndex: String, sceneIndex: String)

    /**
     * 显示首项信息
     * @param isLastScene 是否是当前轮次的最后一场
     * @param matchName 比赛名称
     * @param ownData 我的本场比赛数据对象
     */
    fun updateHeadInfo(isLastScene: Boolean,matchName: String?, ownData: CptReportCardResponse?)

    /**
     * 刷新列表数据
     * @param showRank 是否显示排名
     * @param data 排名数据对象列表
     */
    fun refreshData(showRank: Boolean, data: List<CptReportCardResponse>)
}
