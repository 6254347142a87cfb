/*
 * Holds one student's competition report card; every field except two defaults to null, so an
 * instance can be built with any of them left out.
 */
package com.xh.abrustu.chemistry.competition.bean

import com.xh.abrustu.chinese.pk.PkPortraitBean
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

/**
 * Only noOpponent and itemColorStatus are non-null vars, defaulting to false and 0, so they can be
 * set after construction; changing them also changes equals and hashCode.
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
    //是否是未匹配到对手
    var noOpponent: Boolean = false,

    val studentHeaderInfoList: List<PkPortraitBean>? = null,
    val pkResult: Int? = null,

    //排名的状态
    var itemColorStatus: Int = 0
)
