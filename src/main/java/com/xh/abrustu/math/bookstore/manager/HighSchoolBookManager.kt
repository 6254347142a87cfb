/*
 * Keeps an in-memory subject-to-grade-to-textbook-version relation built from a server list, plus
 * de-duplicated subject, grade and version bean lists for linked filter choices.
 * setGradeVersionSubjectList loads the data: it clears the old state, stores the list and rebuilds
 * everything in init. The isExistInRelative overloads and getGradeTextbookVersionList query the
 * nested map and return false or null when nothing has been loaded.
 */
package com.xh.abrustu.math.bookstore.manager

import com.xh.common.bean.GradeVersionSubject
import com.xh.common.bean.HighSchoolGradeBean
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean

/**
 * 描述：高中教材管理类（主要为了提供年级和版本的对应联动）
 */
class HighSchoolBookManager private constructor() {

    companion object {
        /**
         * by lazy uses synchronized initialization by default, so only one instance is created.
         */
        private val INSTANCE by lazy {
            HighSchoolBookManager()
        }

        @JvmStatic
        fun get(): HighSchoolBookManager {
            return INSTANCE
        }
    }

    /**
     * 年级和科目筛选列表
     */
    private var gradeVersionSubjectList: List<GradeVersionSubject>? = null
    private var subjectList: MutableSet<QuestionUserTypeBean>? = null
    private var gradeList: MutableSet<QuestionUserTypeBean>? = null
    private var bookVersionList: MutableSet<QuestionUserTypeBean>? = null
    /**
     * Maps subject id to a map of grade id to version ids. The linked collections keep first-seen
     * input order, and the getters follow that order.
     */
    private var gradeAndSubjectMap: LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>? = null

    /**
     * 科目——年级——版本
     *
     * 设置接口数据：gradeVersionSubjectList
     */
    fun setGradeVersionSubjectList(list: List<GradeVersionSubject>?) {
        // Getters hand out copies, so lists returned before a reload are not changed by this
        // clear.
        clear()
        gradeVersionSubjectList = list
        init()
    }

    /**
     * 初始化
     */
    private fun init() {
        gradeAndSubjectMap = linkedMapOf()
        subjectList = linkedSetOf()
        gradeList = linkedSetOf()
        bookVersionList = linkedSetOf()

        // These sets gather distinct ids across all subjects for the bean lookups that follow.
        val subjectIdList = linkedSetOf<Int>()
        val gradeIdList = linkedSetOf<Int>()
        val bookVersionIdList = linkedSetOf<Int>()
        gradeVersionSubjectList?.forEach {
            //科目
            val subject = it.subject
            val gradeAndTextbookList: List<HighSchoolGradeBean> = it.gradeVersion ?: arrayListOf()
            // Subjects with an id of 0 or below are skipped entirely, including their grades and
            // versions.
            if (subject > 0) {
                subjectIdList.add(subject)
                // An existing entry is reused, so a subject listed twice merges its grades instead
                // of replacing them.
                val gradeAndTextbookMap = gradeAndSubjectMap?.get(subject) ?: linkedMapOf()
                gradeAndTextbookList.forEach {
                    //年级
                    val grade = it.grade
                    //教材版本
                    val textbookVersionList = it.versionList ?: arrayListOf()
                    // Versions are collected before the grade check, so versions under a grade of
                    // 0 or below still reach bookVersionList but not the relation map.
                    bookVersionIdList.addAll(textbookVersionList)
                    if (grade > 0) {
                        gradeIdList.add(grade)
                        val textbookVersionMap =
                            gradeAndTextbookMap[grade] ?: linkedSetOf<Int>()
                        textbookVersionMap.addAll(textbookVersionList)
                        // Example: subject 2 listing grade 10 with versions [1,3], and again with
                        // [3,5], yields {2: {10: {1,3,5}}}.
                        gradeAndTextbookMap[grade] = textbookVersionMap
                    }
                }
                gradeAndSubjectMap?.set(subject, gradeAndTextbookMap)
            }
        }

        //科目
        val subjectList = querySubject(subjectIdList)
        if (subjectList != null) {
            // The local vals shadow the fields, so this. is needed. A null lookup result leaves
            // the field set empty.
            this.subjectList?.addAll(subjectList)
        }
        //年级
        val gradeList = queryGrade(gradeIdList)
        if (gradeList != null) {
            this.gradeList?.addAll(gradeList)
        }
        //教材版本
        val textbookVersionList = queryTextbook(bookVersionIdList)
        if (textbookVersionList != null) {
            textbookVersionList.forEach {
                this.bookVersionList?.add(it)
            }
        }

    }


    /**
     * This is true for any subject with a positive id that was loaded, even if it has no grades.
     */
    fun isExistInRelative(subjectId: Int): Boolean {
        if (gradeAndSubjectMap == null || gradeAndSubjectMap!!.isEmpty()) {
            return false
        }
        return gradeAndSubjectMap!!.containsKey(subjectId)
    }

    fun isExistInRelative(subjectId: Int, gradeId: Int): Boolean {
        if (gradeAndSubjectMap == null || gradeAndSubjectMap!!.isEmpty()) {
            return false
        }
        val gradeAndTextbookMap = gradeAndSubjectMap!![subjectId]
        if (gradeAndTextbookMap == null || gradeAndTextbookMap.isEmpty()) {
            return false
        }
        return gradeAndTextbookMap.containsKey(gradeId)
    }

    fun isExistInRelative(subjectId: Int, gradeId: Int, bookVersionId: Int): Boolean {
        if (gradeAndSubjectMap == null || gradeAndSubjectMap!!.isEmpty()) {
            return false
        }
        val gradeAndTextbookMap = gradeAndSubjectMap!![subjectId]
        if (gradeAndTextbookMap == null || gradeAndTextbookMap.isEmpty()) {
            return false
        }
        val textbookVersionList = gradeAndTextbookMap[gradeId]
        if (textbookVersionList == null || textbookVersionList.isEmpty()) {
            return false
        }
        return textbookVersionList.contains(bookVersionId)
    }

    /**
     * Null means nothing is loaded, the subject is unknown, or the grade is missing. A known grade
     * whose versionList was empty gives an empty list.
     */
    fun getGradeTextbookVersionList(subjectId: Int, gradeId: Int): List<Int>? {
        if (gradeAndSubjectMap == null || gradeAndSubjectMap!!.isEmpty()) {
            return null
        }
        val gradeAndTextbookMap = gradeAndSubjectMap!![subjectId]
        if (gradeAndTextbookMap == null || gradeAndTextbookMap.isEmpty()) {
            return null
        }
        val textbookVersionList = gradeAndTextbookMap[gradeId]
        return textbookVersionList?.toList()
    }

    /**
     * 科目
     */
    private fun querySubject(subjectIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getSubjectByIds(subjectIdList)
    }

    /**
     * 年级
     */
    private fun queryGrade(gradeIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getGradeByIds(gradeIdList)
    }

    /**
     * 教材版本
     */
    private fun queryTextbook(textbookIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getTextbookByIds(textbookIdList)
    }

    /**
     * 获取科目列表
     */
    fun getSubjectList(): List<QuestionUserTypeBean>? {
        // This is a copy, so callers cannot change the internal set. It is null only before the
        // first load.
        return subjectList?.toMutableList()
    }

    /**
     * 获取年级列表
     */
    fun getGradeList(): List<QuestionUserTypeBean>? {
        return gradeList?.toMutableList()
    }

    /**
     * 获取教材版本列表
     */
    fun getBookVersionList(): List<QuestionUserTypeBean>? {
        return bookVersionList?.toMutableList()
    }

    /**
     * 清空数据
     */
    fun clear() {
        // The collections are emptied, not set to null, so after a first load the getters return
        // empty lists rather than null.
        subjectList?.clear()
        gradeList?.clear()
        bookVersionList?.clear()
        gradeAndSubjectMap?.clear()
    }
}
