/*
 * An immutable pair of a required success flag and a Long start time.
 */
package com.xh.abrustu.chemistry.competition.bean

data class QueueUpBean(
    val success: Boolean,
    val matchStartTime: Long
)
