/*
 * Start and end pair where either bound may be absent, defaulting to null.
 */
package com.xh.abrustu.math.competition.bean

data class Time(
    val timeFrom: Long? = null, // 开始时间
    val timeTo: Long? = null, // 结束时间
)
