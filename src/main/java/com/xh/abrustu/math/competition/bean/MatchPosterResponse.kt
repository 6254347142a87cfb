/*
 * Mutable holder pairing a match ID and type with a URL.
 */
package com.xh.abrustu.math.competition.bean

data class MatchPosterResponse(
    var matchId: String? = null,
    var matchType: Int? = null,
    var url: String? = null,
)
