/*
 * Mutable record of subject id, mastery, reason strings and sort key, each with a default.
 */
package com.xh.abrustu.chinese.wrongquestion.dialog

data class CacheTagBean(
    var subjectId: Int = 0,
    var mastery: Int = 0,
    var wrongReasonList: List<String>? = ArrayList(),
    var sortId: String = "",
)
