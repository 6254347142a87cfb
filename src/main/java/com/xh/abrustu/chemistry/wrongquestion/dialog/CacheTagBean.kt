/*
 * Mutable data holder with defaults: two ints, a nullable string list, a string.
 */
package com.xh.abrustu.chemistry.wrongquestion.dialog

data class CacheTagBean (
    var subjectId : Int = 0,
    var mastery : Int = 0,
    var wrongReasonList : MutableList<String>? = ArrayList(),
    var sortId :String = ""
)
