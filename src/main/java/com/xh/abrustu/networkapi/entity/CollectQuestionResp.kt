/*
 * Question record whose fields are fixed, except answerType, scene and studentAnswer, which can be
 * reassigned after construction.
 */
package com.xh.abrustu.networkapi.entity

data class CollectQuestionResp(
    val collect: Int,
    val questionId: String,
    val subjectId: Int,
    val typeList: List<String>,
    val updateTime: Long,
    val createTime: Long,
    var answerType: Int,
    var scene: Int,
    var studentAnswer: String
)
