/*
 * Two nullable Long bounds; either may be missing, defaulting to null.
 */
package com.xh.abrustu.physics.competition.bean

data class Time(
    val timeFrom: Long? = null,
    val timeTo: Long? = null
)
