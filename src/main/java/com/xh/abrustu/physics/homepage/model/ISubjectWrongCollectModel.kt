/*
 * Provides in-progress topic ids, a subject name looked up by nullable id, and the grade.
 */
package com.xh.abrustu.physics.homepage.model

import java.util.HashSet

interface ISubjectWrongCollectModel {
    fun queryDoingTopicList(): HashSet<String>
    fun getSubjectNameById(currentSubjectId: Int?): String
    fun getGrade(): Int
}
