/*
 * Immutable pair of nullable Long values, timeFrom and timeTo; either may be omitted and defaults
 * to null.
 */
package com.xh.abrustu.english.competition.bean

data class Time(
    val timeFrom: Long? = null,
    val timeTo: Long? = null,
)
