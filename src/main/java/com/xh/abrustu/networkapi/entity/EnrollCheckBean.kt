package com.xh.abrustu.networkapi.entity

/**
 * 报名状态
 */
data class EnrollCheckBean(
    val alreadyEnroll: Boolean = false,
    val canEnroll: Boolean = false,
    val describe: String = "",
    val enrollEndTime: Long = 0,
    val enrollStartTime: Long = 0,
    val enrollStudentCount: Int? = null
)
