package com.xh.abrustu.chinese.competition.bean

/**
 * MatchPosterResponse
 *
 *
 */
data class MatchPosterResponse(

    var matchId: String? = null,
    var matchType: Int? = null,
    var url: String? = null
)
