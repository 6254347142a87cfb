/*
 * Carries one student's result entry, with score, correct count, time used, rank, promotion status
 * and per-question results, as plain immutable fields.
 */
package com.xh.abrustu.chinese.competition.bean

import com.xh.abrustu.chinese.pk.PkPortraitBean
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

/**
 * Every val is nullable and defaults to null, so absent values stay null. Only noOpponent and
 * itemColorStatus are var with non-null defaults (false, 0), so they can be changed after
 * construction.
 */
data class CptReportCardResponse(
    val extendPromotion: Boolean? = null,   // 延期
    val pkQuestionResultDtoList: List<PkQuestionResultDto>? = null,
    val promotionStatus: Int? = null,   // 晋级状态
    val rightCount: Int? = null,    // 正确数
    val score: Double? = null,      // 分数
    val studentId: Int? = null,     // 用户ID
    val studentName: String? = null,   // 用户名
    val timeConsuming: Long? = null,   // 用时
    val rank: Int? = null,   // 排名
    var noOpponent: Boolean = false,
    val studentHeaderInfoList: List<PkPortraitBean>? = null,
    val pkResult: Int? = null,
    var itemColorStatus: Int = 0
)
