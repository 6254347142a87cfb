/*
 * Declares lookups for in-progress topic ids, subject names by nullable id, and grade.
 */
package com.xh.abrustu.chinese.homepage.model

import java.util.HashSet

interface ISubjectWrongCollectModel {
    /**
     * 获取当前科目正在活跃做的题目
     * @return
     */
    fun queryDoingTopicList(): HashSet<String>?

    fun getSubjectNameById(subjectId: Int?): String?

    fun getGrade(): Int
}
