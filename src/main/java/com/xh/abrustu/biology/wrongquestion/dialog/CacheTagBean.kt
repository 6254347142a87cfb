/*
 * Holds a subject id, mastery level, wrong-reason strings and sort id together.
 */
package com.xh.abrustu.biology.wrongquestion.dialog

data class CacheTagBean(
        var subjectId : Int = 0,
        var mastery : Int = 0,
        var wrongReasonList : List<String>? = ArrayList(),
        var sortId : String = "")
