/*
 * Nullable start and end timestamps bounding a matching period.
 */
package com.xh.abrustu.chinese.competition.bean

data class Time(
    val timeFrom: Long? = null, // 匹配开始时间
    val timeTo: Long? = null // 匹配结束时间
)
