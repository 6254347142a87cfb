/*
 * Holds a process-wide, lazily created index of the high school subjects, grades and textbook
 * versions that exist. setGradeVersionSubjectList must be called first: it clears the previous
 * state and rebuilds a subject → grade → version map, plus three bean sets filled from
 * QuestionTypeMap. The isExistInRelative overloads and getGradeTextbookVersionList read that map,
 * and the three list getters return copies of the sets. Before the first load, they all report
 * false or null.
 */
package com.xh.abrustu.physics.bookstore.manager

import com.xh.common.bean.GradeVersionSubject
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean

/**
 * 高中课本
 */
class HighSchoolBookManager private constructor(){
    private var gradeVersionSubjectList: List<GradeVersionSubject>? = null
    //<学科ID, <年级ID, 对应的所有版本>>
    private var gradeAndSubjectMap: LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>? = null
    /**
     * These hold beans resolved from the IDs collected in init; LinkedHashSet keeps them in
     * first-seen order.
     */
    private var subjectList: MutableSet<QuestionUserTypeBean>? = null
    private var gradeList: MutableSet<QuestionUserTypeBean>? = null
    private var bookVersionList: MutableSet<QuestionUserTypeBean>? = null

    /**
     * Replaces all data: the old collections are cleared, then init builds new ones from tmpList.
     * A null list leaves every collection empty but non-null.
     */
    fun setGradeVersionSubjectList(tmpList: List<GradeVersionSubject>?) {
        clear()
        this.gradeVersionSubjectList = tmpList
        init()
    }

    private fun init() {
        gradeAndSubjectMap = LinkedHashMap()
        subjectList = LinkedHashSet()
        gradeList = LinkedHashSet()
        bookVersionList = LinkedHashSet()
        val subjectIdList = mutableSetOf<Int>()
        val gradeIdList = mutableSetOf<Int>()
        val textbookIdList = mutableSetOf<Int>()
        gradeVersionSubjectList?.let {
            for (subjectBean in it) {
                val subjectId = subjectBean.subject
                // A null grade list counts as empty, so that subject still enters the map, with no
                // grades.
                val gradeVersionList = subjectBean.gradeVersion ?: arrayListOf()
                // A subject with an ID of 0 or below is skipped entirely, together with its
                // grades.
                if (subjectId > 0) {
                    subjectIdList.add(subjectId)
                    // Starting from the existing entry merges duplicate subject entries instead of
                    // overwriting them.
                    val tmpGradeVersionMap: LinkedHashMap<Int, MutableSet<Int>> = gradeAndSubjectMap?.get(subjectId) ?: LinkedHashMap()
                    for (gradeBetBean in gradeVersionList) {
                        val gradeId = gradeBetBean.grade
                        val versionList = gradeBetBean.versionList ?: arrayListOf()
                        // Version IDs are collected before the grade check, so versions under a
                        // grade ID of 0 or below still reach bookVersionList but never enter the
                        // map. For example, subject 2 with grade 10 → [5, 6] and grade 0 → [7]
                        // gives the map {2: {10: {5, 6}}} and the textbook IDs {5, 6, 7}.
                        textbookIdList.addAll(versionList)
                        if (gradeId > 0) {
                            gradeIdList.add(gradeId)
                            val tmpVersionSet = tmpGradeVersionMap[gradeId] ?: mutableSetOf()
                            tmpVersionSet.addAll(versionList)
                            tmpGradeVersionMap[gradeId] = tmpVersionSet
                        }
                    }
                    gradeAndSubjectMap?.put(subjectId, tmpGradeVersionMap)
                }
            }
        }
        // The lookups run after the loop, so each ID set is queried once; a null result leaves the
        // matching set empty.
        querySubject(subjectIdList)?.let {
            subjectList?.addAll(it)
        }
        queryGrade(gradeIdList)?.let {
            gradeList?.addAll(it)
        }
        queryTextbook(textbookIdList)?.let {
            for (bean in it) {
                bookVersionList?.add(bean)
            }
        }
    }

    /**
     * 根据学科ID判断是否存在当前数据中
     *
     * @param subjectId 学科ID
     * @return true：存在
     */
    fun isExistInRelative(subjectId: Int): Boolean {
        // Returns false until data has been loaded, or whenever the map is empty.
        return if (gradeAndSubjectMap.isNullOrEmpty()) false else gradeAndSubjectMap!!.containsKey(subjectId)
    }

    /**
     * 根据学科ID、年级ID判断是否存在当前数据中
     *
     * @param subjectId 学科ID
     * @param gradeId 年级ID
     * @return true：存在
     */
    fun isExistInRelative(subjectId: Int, gradeId: Int): Boolean {
        if (gradeAndSubjectMap.isNullOrEmpty()){
            return false
        }
        val tmpVersionSet = gradeAndSubjectMap!![subjectId]
        return if (tmpVersionSet.isNullOrEmpty()) false else tmpVersionSet.containsKey(gradeId)
    }

    /**
     * 根据学科ID、年级ID、教材ID判断是否存在当前数据中
     *
     * @param subjectId 学科ID
     * @param gradeId 年级ID
     * @param bookVersionId 教材ID
     * @return true：存在
     */
    fun isExistInRelative(subjectId: Int, gradeId: Int, bookVersionId: Int): Boolean {
        if (gradeAndSubjectMap.isNullOrEmpty()){
            return false
        }
        val tmpVersionSet = gradeAndSubjectMap!![subjectId]
        if (tmpVersionSet.isNullOrEmpty()){
            return  false
        }
        val tmpVersionList = tmpVersionSet[gradeId]
        // Each level is checked in turn, so a missing subject or grade yields false rather than an
        // exception.
        return if (tmpVersionList.isNullOrEmpty()) false else tmpVersionList.contains(bookVersionId)
    }

    /**
     * 根据学科ID、年级ID获取课本ID列表
     *
     * @param subjectId 学科ID
     * @param gradeId 年级ID
     * @return 课本ID列表，可能为null
     */
    fun getGradeTextbookVersionList(subjectId: Int, gradeId: Int): List<Int>? {
        if (gradeAndSubjectMap.isNullOrEmpty()){
            return null
        }
        val tmpVersionSet = gradeAndSubjectMap!![subjectId]
        // Returns null for an unknown subject or grade; otherwise it returns the versions in
        // first-seen order, e.g. [5, 6] for subject 2, grade 10 in the example above.
        return if (tmpVersionSet.isNullOrEmpty()) null else tmpVersionSet[gradeId]?.toList()
    }

    /**
     * 根据学科ID列表查询高中学科列表
     *
     * @param subjectIdList 学科ID列表
     * @return 学科列表
     */
    private fun querySubject(subjectIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getSubjectByIds(subjectIdList)
    }

    /**
     * 根据年级ID列表查询高中年级列表
     *
     * @param gradeIdList 年级ID列表
     * @return 年级列表
     */
    private fun queryGrade(gradeIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getGradeByIds(gradeIdList)
    }

    /**
     * 根据课本ID列表查询高中课本列表
     *
     * @param textbookIdList 课本ID列表
     * @return 课本列表
     */
    private fun queryTextbook(textbookIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getTextbookByIds(textbookIdList)
    }

    /**
     * 获取高中学科列表
     *
     * @return 学科列表
     */
    fun getSubjectList(): List<QuestionUserTypeBean>? {
        // Returns a new list on each call, so callers cannot change the stored set.
        return subjectList?.toMutableList()
    }

    /**
     * 获取高中年级列表
     *
     * @return 年级列表
     */
    fun getGradeList(): List<QuestionUserTypeBean>? {
        return gradeList?.toMutableList()
    }

    /**
     * 获取高中课本列表
     *
     * @return 课本列表
     */
    fun getBookVersionList(): List<QuestionUserTypeBean>? {
        return bookVersionList?.toMutableList()
    }

    /**
     * 清除数据
     */
    fun clear() {
        // Empties the collections in place but keeps gradeVersionSubjectList; lists handed out
        // earlier are copies and stay unchanged.
        subjectList?.clear()
        gradeList?.clear()
        bookVersionList?.clear()
        gradeAndSubjectMap?.clear()
    }

    companion object {
        /**
         * A single shared instance, created on the first call to get().
         */
        private val instance by lazy { HighSchoolBookManager() }

        @JvmStatic
        fun get(): HighSchoolBookManager {
            return instance
        }
    }
}
