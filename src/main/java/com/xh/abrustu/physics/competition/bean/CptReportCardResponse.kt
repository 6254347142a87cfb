/*
 * Carries one student's competition report-card result, such as score, correct count, time, rank,
 * per-question results and portraits; every field may be null except two mutable ones with
 * defaults.
 */
package com.xh.abrustu.physics.competition.bean

import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.abrustu.chinese.pk.PkPortraitBean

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
