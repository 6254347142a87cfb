/*
 * Pairs a non-null success flag with a match start time as a Long.
 */
package com.xh.abrustu.chinesebasic.competition.bean

data class QueueUpBean(
    val success: Boolean,
    val matchStartTime: Long
)
