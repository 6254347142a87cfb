/*
 * Holds a rank, student id, reward type list and reward text; every field is nullable and defaults
 * to null.
 */
package com.xh.abrustu.chemistry.competition.bean

data class MatchDialogResponse(
    val matchRewardTypeList: List<Int>? = null,
    val rank: Int? = null,
    val specialRewardDescribe: String? = null,
    val studentId: Int? = null
)
