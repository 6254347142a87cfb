/*
 * Contract for a report-card screen that receives scored and overtime question lists separately,
 * plus the header's report data and a round title.
 */
package com.xh.abrustu.chemistry.competition.view

import com.xh.abrustu.chemistry.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.IBasicView

interface ICptReportCardView : IBasicView {
    fun refreshData(integralQuestionList: ArrayList<PkQuestionResultDto>, overtimeQuestionList: ArrayList<PkQuestionResultDto>)
    fun updateHeadInfo(data: CptReportCardResponse)
    fun setTitle(roundIndexText: String)
}
