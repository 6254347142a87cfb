/*
 * Mutable holder pairing a match id and type with a url; every field defaults to null.
 */
package com.xh.abrustu.englishword.competition.bean

data class MatchPosterResponse(
    var matchId: String? = null,
    var matchType: Int? = null,
    var url: String? = null
)
