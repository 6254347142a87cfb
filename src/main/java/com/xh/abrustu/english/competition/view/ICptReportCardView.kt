package com.xh.abrustu.english.competition.view

import com.xh.abrustu.english.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.IBasicView

import java.util.ArrayList

/**
 * @Description 积分赛成绩单 View
 */
interface ICptReportCardView : IBasicView {

    /**
     * 更新头部信息
     */
    fun updateHeadInfo(data: CptReportCardResponse)

    /**
     * 刷新页面
     */
    fun refreshData(integralQuestionList: ArrayList<PkQuestionResultDto>, overtimeQuestionList: ArrayList<PkQuestionResultDto>)

    /**
     * 设置标题
     */
    fun setTitle(roundIndexText: String?)
}
