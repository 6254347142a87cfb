/*
 * Mutable holder for a match id, numeric match type and url, all nullable.
 */
package com.xh.abrustu.chinesebasic.competition.bean

data class MatchPosterResponse(
    var matchId: String? = null,
    var matchType: Int? = null,
    var url: String? = null
)
