/*
 * Mutable data holder for subject, mastery, wrong reasons and sort id.
 */
package com.xh.abrustu.physics.wrongquestion.dialog

data class CacheTagBean(
    var subjectId: Int = 0,
    var mastery: Int = 0,
    var wrongReasonList: MutableList<String>? = mutableListOf(),
    var sortId: String = ""
) {
}
