package com.xh.abrustu.chinese.competition.bean

/**
 * QueueUpBean
 *
 *
 */
data class QueueUpBean(
    val success: Boolean,
    val matchStartTime: Long
)
