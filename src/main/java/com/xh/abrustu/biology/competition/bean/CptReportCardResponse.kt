/*
 * Carries one report-card result as a plain data record, with per-question results and portrait
 * entries nested as lists.
 */
package com.xh.abrustu.biology.competition.bean

import com.xh.abrustu.chinese.pk.PkPortraitBean
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

/**
 * All fields have defaults, so it builds with no arguments; only noOpponent and itemColorStatus
 * are non-null vars, changeable after construction and still used in equals and hashCode.
 */
data class CptReportCardResponse(
    val extendPromotion: Boolean? = null,
    val pkQuestionResultDtoList: List<PkQuestionResultDto>? = null,
    val promotionStatus: Int? = null,
    val rightCount: Int? = null,
    val score: Double? = null,
    val studentId: Int? = null,
    val studentName: String? = null,
    val timeConsuming: Long? = null,
    val rank: Int? = null,
    var noOpponent: Boolean = false,
    val studentHeaderInfoList: List<PkPortraitBean>? = null,
    val pkResult: Int? = null,
    var itemColorStatus: Int = 0
)
