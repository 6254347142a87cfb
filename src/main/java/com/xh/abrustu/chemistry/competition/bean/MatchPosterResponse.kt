/*
 * Carries a match id, type and url in mutable nullable fields, each defaulting to null.
 */
package com.xh.abrustu.chemistry.competition.bean

data class MatchPosterResponse(
    var matchId: String? = null,
    var matchType: Int? = null,
    var url: String? = null
)
