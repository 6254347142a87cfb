/*
 * Holds two optional Long bounds, both defaulting to null when absent.
 */
package com.xh.abrustu.chinesebasic.competition.bean

data class Time(
    val timeFrom: Long? = null,
    val timeTo: Long? = null
)
