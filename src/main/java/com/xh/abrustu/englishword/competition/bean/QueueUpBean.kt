/*
 * Holds a success flag and a match start time stored as a Long.
 */
package com.xh.abrustu.englishword.competition.bean

data class QueueUpBean(
    val success: Boolean,
    val matchStartTime: Long
)
