package com.xh.abrustu.chinese.pk

/**
 * Body of a match (or cancel) request on the match socket: who asks and for what. A PK match names
 * the subject, grade, PK type and the chosen title; a competition match names the school.
 */
data class MatchBean(
    val userId: Int,
    val userName: String?,
    /** 1: the rival's score is hidden */
    val hideScore: Int? = null,
    /** the title (头衔) the student shows */
    val titleName: String? = null,
    val subjectId: Int? = null,
    val pkType: Int? = null,
    val grade: Int? = null,
    val schoolId: Int? = null,
    val schoolName: String? = null
)
