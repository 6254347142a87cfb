package com.xh.abrustu.englishword.homepage.model

import java.util.HashSet

/**
 * 错题记录的Model层定义
 */
interface ISubjectWrongCollectModel {

    /**
     * 查询所有作答中的试题ID列表
     */
    fun queryDoingTopicList(): HashSet<String>


    /**
     *根据学科ID，返回学科对应的名称
     */
    fun getSubjectNameById(subjectId: Int?):String

    /**
     * 获取年级
     */
    fun getGrade(): Int
}
