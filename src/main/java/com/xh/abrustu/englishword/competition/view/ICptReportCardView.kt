/*
 * Contract for a report card screen: a round title, a header filled from one response, and two
 * separate result lists for points questions and overtime questions.
 */
package com.xh.abrustu.englishword.competition.view

import com.xh.abrustu.englishword.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.IBasicView
import java.util.ArrayList

/**
 * 战报View
 */
interface ICptReportCardView : IBasicView{

    fun setTitle(roundIndexText:String)

    fun updateHeadInfo(data: CptReportCardResponse)

    /**
     * @param integralQuestionList 积分题结果列表
     * @param overtimeQuestionList 加时题结果列表
     */
    fun refreshData(integralQuestionList: ArrayList<PkQuestionResultDto>, overtimeQuestionList: ArrayList<PkQuestionResultDto>)
}
