/*
 * Queue result holding a success flag and a match start time, both required.
 */
package com.xh.abrustu.math.competition.bean

data class QueueUpBean(
    val success: Boolean,
    val matchStartTime: Long,
)
