/*
 * Holds one question's match result: its id, tag details, correctness, student answer and
 * position, plus an optional attached QuestionBean.
 */
package com.xh.abrustu.networkapi.entity

import com.xh.common.db.questionBean.QuestionBean

/**
 * right, questionIndex and layoutType have no defaults, so every construction must supply them.
 */
data class MatchResultInfoResponse(
    var extend: Int = 0,
    var lesson: Boolean = false,
    // 题目id
    var questionId: String = "",
    var tagCode: String = "",
    // 标签描述
    var tagDescription: String = "",
    // 题目标签名称
    var tagName: String = "",
    var right: Int,
    // 学生答案
    var studentAnswer: String? = null,
    var homeExit: Boolean? = null,
    // 第几题
    var questionIndex: Int,
    var questionBean: QuestionBean? = null,
    var layoutType: Int,
)
