/*
 * Match-result fields for a dialog; each is nullable and defaults to null.
 */
package com.xh.abrustu.math.competition.bean

data class MatchDialogResponse (
val matchRewardTypeList: List<Int>? = null, // 奖励样式
val rank: Int? = null, // 排名或名次
val specialRewardDescribe: String? = null, // 哪些特殊奖
val studentId: Int? = null, // 学生ID
)
