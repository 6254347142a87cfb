/*
 * Both fields are required and read-only, with no nullable defaults.
 */
package com.xh.abrustu.physics.competition.bean

data class QueueUpBean(
    val success: Boolean,
    val matchStartTime: Long // 开赛时间戳
)
