/*
 * Holds one student's competition report card, with score, rank, timing, per-question results and
 * portraits, as a data class whose fields all have defaults so a partly filled response still
 * builds.
 */
package com.xh.abrustu.math.competition.bean

import com.xh.abrustu.chinese.pk.PkPortraitBean
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

/**
 * Only noOpponent and itemColorStatus are mutable and non-null, defaulting to false and 0, so they
 * can be changed after construction; every other field stays null unless given.
 */
data class CptReportCardResponse constructor(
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
