/*
 * Holds an optional pair of Long bounds, timeFrom and timeTo, both defaulting to null.
 */
package com.xh.abrustu.englishword.competition.bean

data class Time(
    val timeFrom: Long? = null,
    val timeTo: Long? = null
)
