/*
 * Immutable value holder whose four fields are all nullable and default to null, so any subset may
 * be given.
 */
package com.xh.abrustu.english.competition.bean

data class MatchDialogResponse(
    val matchRewardTypeList: List<Int>? = null,
    val rank: Int? = null,
    val specialRewardDescribe: String? = null,
    val studentId: Int? = null,
)
