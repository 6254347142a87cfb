/*
 * Groups one student's result data (per-question results, right count, score, time taken, rank,
 * promotion flags and portraits), with every read-only field nullable and defaulting to null.
 */
package com.xh.abrustu.englishword.competition.bean

import com.xh.abrustu.chinese.pk.PkPortraitBean
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

/**
 * Only noOpponent and itemColorStatus are mutable and non-null, defaulting to false and 0, so they
 * can be set after construction.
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
    val studentHeaderInfoList: MutableList<PkPortraitBean>? = null,
    val pkResult: Int? = null,
    var itemColorStatus:Int = 0
)
