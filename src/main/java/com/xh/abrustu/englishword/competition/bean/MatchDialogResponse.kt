/*
 * Holds a student's rank and reward data; every field is nullable and defaults to null.
 */
package com.xh.abrustu.englishword.competition.bean

data class MatchDialogResponse(
    val matchRewardTypeList: List<Int?>? = null,
    val rank: Int? = null,
    val specialRewardDescribe: String? = null,
    val studentId: Int? = null
)
