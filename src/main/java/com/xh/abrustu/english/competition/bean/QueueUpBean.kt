/*
 * Immutable holder whose two fields are both required, with no defaults or nullability.
 */
package com.xh.abrustu.english.competition.bean

data class QueueUpBean(
    val success :Boolean,
    val matchStartTime : Long
)
