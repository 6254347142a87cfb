/*
 * Mutable holder of subject id, mastery, wrong-reason strings and sort id.
 */
package com.xh.abrustu.english.wrongquestion.dialog

data class CacheTagBean(
    var subjectId: Int = 0,
    var mastery: Int = 0,
    var wrongReasonList: MutableList<String>? = arrayListOf(),
    var sortId: String = ""
)
