/*
 * Mutable three-field request value, compared field by field like any data class.
 */
package com.xh.abrustu.networkapi.entity

data class CptMatchRankRequest(
    var studentId: Long,
    var matchId: String,
    var roundNumber: Int,
)
