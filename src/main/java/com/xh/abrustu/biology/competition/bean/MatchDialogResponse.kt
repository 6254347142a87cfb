/*
 * Carries a user's match rank, reward types and reward description; every field is nullable and
 * defaults to null.
 */
package com.xh.abrustu.biology.competition.bean

data class MatchDialogResponse (
    /**
     * 比赛奖励类型
     */
    val matchRewardTypeList: List<Int>? = null,
    /**
     * 用户在比赛中的排名
     */
    val rank: Int? = null,
    /**
     * 比赛奖励描述信息
     */
    val specialRewardDescribe: String? = null,

    val studentId: Int? = null
)
