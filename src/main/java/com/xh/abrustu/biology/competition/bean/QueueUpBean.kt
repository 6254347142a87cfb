/*
 * Holds whether queuing succeeded and the match start time as a non-null Long.
 */
package com.xh.abrustu.biology.competition.bean

data class QueueUpBean (
    /**
     *排队成功是否
     */
    val success: Boolean,
    /**
     *比赛开始时间
     */
    val matchStartTime: Long
)
