/*
 * Holds nullable reward type codes, rank, special reward text and student id, each defaulting to
 * null.
 */
package com.xh.abrustu.chinesebasic.competition.bean

data class MatchDialogResponse(
    val matchRewardTypeList: List<Int>? = null,
    val rank: Int? = null,
    val specialRewardDescribe: String? = null,
    val studentId: Int? = null
)
