package com.xh.abrustu.biology.competition.bean

/**
 * 比赛海报
 */
data class MatchPosterResponse (

    /**
     * 比赛id
     */
    var matchId: String? = null,

    /**
     * 比赛类型
     */
    var matchType: Int? = null,

    /**
     * 返回海报
     */
    var url: String? = null
)
