/*
 * Synchronous lookups: a subject name for a nullable id, a grade, and a string set.
 */
package com.xh.abrustu.biology.homepage.model

import java.util.HashSet

interface ISubjectWrongCollectModel {
    fun getSubjectNameById(subjectId: Int?): String
    fun getGrade(): Int
    fun queryDoingTopicList(): HashSet<String>
}
