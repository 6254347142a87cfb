package com.xh.abrustu.chinese.competition.bean

/**
 * MatchDialogResponse
 *
 *
 */
data class MatchDialogResponse(
    val matchRewardTypeList: List<Int>? = null, // 名次奖励列表（1名第2名...... ）
    val rank: Int? = null, // 本次奖杯的排名
    val specialRewardDescribe: String? = null, // 特殊奖杯说明
    val studentId: Int? = null // 学生ID
)
