/*
 * Holds one student's competition report card; every value except the two mutable flags defaults
 * to null, so it can be built from any subset of fields.
 */
package com.xh.abrustu.chinesebasic.competition.bean

import com.xh.abrustu.chinese.pk.PkPortraitBean
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

/**
 * As a data class, equals, hashCode and copy cover all thirteen properties, including the mutable
 * noOpponent and itemColorStatus.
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
    val pkResult:Int?=null,
    var itemColorStatus:Int = 0
)
