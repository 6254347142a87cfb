/*
 * Mutable holder of a match id, type and url, all defaulting to null.
 */
package com.xh.abrustu.physics.competition.bean

data class MatchPosterResponse(
    var matchId: String? = null,
    var matchType: Int? = null,
    var url: String? = null
)
