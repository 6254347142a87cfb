/*
 * Mutable four-field request value; as a data class it gets value equality, copy and toString.
 */
package com.xh.abrustu.networkapi.entity

data class CptMatchQuestionRequest(
    var studentId: Long,
    var matchId: String,
    var round: Int,
    var scene: Int
)
