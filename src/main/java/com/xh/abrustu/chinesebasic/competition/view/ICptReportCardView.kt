/*
 * Defines how a report card view is filled: a title from one round text, a header from one
 * CptReportCardResponse, and a question list split into integral and overtime results. The lists
 * are typed as java.util.ArrayList, so callers must pass that concrete class.
 */
package com.xh.abrustu.chinesebasic.competition.view

import com.xh.abrustu.chinesebasic.competition.bean.CptReportCardResponse
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.common.base.IBasicView

interface ICptReportCardView : IBasicView {

    /**
     * 设置标题
     */
    fun setTitle(roundIndexText: String)

    /**
     * 更新头部
     */
    fun updateHeadInfo(data: CptReportCardResponse)

    /**
     * 刷新数据
     */
    fun refreshData(
        integralQuestionList: java.util.ArrayList<PkQuestionResultDto>,
        overtimeQuestionList: java.util.ArrayList<PkQuestionResultDto>
    )
}
