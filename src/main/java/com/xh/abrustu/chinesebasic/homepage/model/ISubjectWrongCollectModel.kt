/*
 * Exposes the current grade, a set of topic IDs and subject-name lookup by nullable ID.
 */
package com.xh.abrustu.chinesebasic.homepage.model

import java.util.HashSet

/**
 * 描述：专项加载的Model
 */
interface ISubjectWrongCollectModel {
    /**
     * 获取当前年级
     */
    fun getGrade(): Int

    fun queryDoingTopicList(): HashSet<String>

    fun getSubjectNameById(subjectId: Int?): String
}
