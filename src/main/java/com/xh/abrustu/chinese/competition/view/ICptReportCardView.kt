/*
 * Callbacks a report card screen implements: a header from one non-null report entry, a title from
 * the round index text, and separate integral and overtime question lists passed as ArrayList.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.abrustu.chinese.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.IBasicView

import java.util.ArrayList

interface ICptReportCardView : IBasicView {
    fun updateHeadInfo(data: CptReportCardResponse)
    fun refreshData(integralQuestionList: ArrayList<PkQuestionResultDto>, overtimeQuestionList: ArrayList<PkQuestionResultDto>)
    fun setTitle(roundIndexText: String?)
}
