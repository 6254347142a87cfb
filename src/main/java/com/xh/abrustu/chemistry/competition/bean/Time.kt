/*
 * Holds two nullable Long bounds defaulting to null; nothing checks their order.
 */
package com.xh.abrustu.chemistry.competition.bean

data class Time(
    val timeFrom: Long? = null,
    val timeTo: Long? = null
)
