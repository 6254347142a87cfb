/*
 * View contract for the report card screen: it sets the round title and head info, and refreshes
 * two question result lists, one for integral questions and one for overtime questions.
 */
package com.xh.abrustu.biology.competition.view

import com.xh.abrustu.biology.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.IBasicView
import java.util.ArrayList

interface ICptReportCardView : IBasicView {
    //设置标题。
    fun setTitle(roundIndexText: String)
    //更新头部的信息板块数据。
    fun updateHeadInfo(data: CptReportCardResponse)
    //刷新页面列表。
    fun refreshData(integralQuestionList: ArrayList<PkQuestionResultDto>, overtimeQuestionList: ArrayList<PkQuestionResultDto>)
}
