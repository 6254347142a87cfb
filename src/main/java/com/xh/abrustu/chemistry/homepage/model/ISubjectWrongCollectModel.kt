/*
 * Supplies a grade, a string set, and a subject-name lookup that accepts a null id.
 */
package com.xh.abrustu.chemistry.homepage.model

interface ISubjectWrongCollectModel {
    val grade: Int

    fun queryDoingTopicList(): HashSet<String>

    fun getSubjectNameById(subjectId: Int?): String
}
