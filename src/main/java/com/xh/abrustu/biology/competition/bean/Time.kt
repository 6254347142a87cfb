/*
 * Holds a from/to pair of nullable Longs; either end may be left null.
 */
package com.xh.abrustu.biology.competition.bean

data class Time (
    val timeFrom: Long? = null,
    val timeTo: Long? = null
)
