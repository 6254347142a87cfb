/*
 * Declares lookups for in-progress topic IDs, a subject's name, and the grade.
 */
package com.xh.abrustu.english.homepage.model

import java.util.HashSet

interface ISubjectWrongCollectModel {

    /**
     * 查询正在做的题目ID
     */
    fun queryDoingTopicList(): HashSet<String>

    fun getSubjectNameById(subjectId: Int?): String

    fun getGrade(): Int

}
