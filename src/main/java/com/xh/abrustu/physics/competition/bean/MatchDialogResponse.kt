/*
 * Every field is nullable and defaults to null, so any may be absent.
 */
package com.xh.abrustu.physics.competition.bean

data class MatchDialogResponse(
    val matchRewardTypeList: List<Int>? = null,
    val rank: Int? = null,
    val specialRewardDescribe: String? = null,
    val studentId: Int? = null
)
