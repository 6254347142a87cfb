package com.xh.abrustu.physics.competition.view

import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.abrustu.physics.competition.bean.CptReportCardResponse
import com.xh.common.base.IBasicView

import java.util.ArrayList

/** 淘汰赛练习报告单Fragment的View */
interface ICptReportCardView : IBasicView {

    /**
     * 设置标题栏文字
     * @param roundIndexText 比赛轮次
     */
    fun setTitle(roundIndexText: String)

    /**
     * 显示首项信息
     * @param data 我的本场比赛数据对象
     */
    fun updateHeadInfo(data: CptReportCardResponse)

    /**
     * 刷新列表数据
     * @param integralQuestionList 积分题目列表
     * @param overtimeQuestionList 加时题目列表
     */
    fun refreshData(
        integralQuestionList: ArrayList<PkQuestionResultDto>,
        overtimeQuestionList: ArrayList<PkQuestionResultDto>
    )

}
