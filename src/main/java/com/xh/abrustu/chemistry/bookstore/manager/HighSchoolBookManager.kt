/*
 * Keeps one shared index of the subjects, grades and textbook versions built from a
 * GradeVersionSubject list. setGradeVersionSubjectList rebuilds a nested subject→grade→version-id
 * map, plus three ordered sets of beans looked up through QuestionTypeMap. The isExistInRelative
 * overloads and getGradeTextbookVersionList read the map, and the getters copy the sets. Before
 * the first load every field is null, so queries return false or null.
 */
package com.xh.abrustu.chemistry.bookstore.manager

import com.xh.common.bean.GradeVersionSubject
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean

/**
 * The private constructor leaves get() as the only way in; lazy creates the instance once, on
 * first use.
 */
class HighSchoolBookManager private constructor() {
    // 科目 年级 教材数据 结构-->@map<subjectId, map<gradeId, set<versionId>>>
    private var gradeAndSubjectMap: LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>? = null

    // 科目 data
    private var subjectList: MutableSet<QuestionUserTypeBean>? = null

    // 年级 data
    private var gradeList: MutableSet<QuestionUserTypeBean>? = null

    // 教材版本 data
    private var bookVersionList: MutableSet<QuestionUserTypeBean>? = null

    private var gradeVersionSubjectList: List<GradeVersionSubject>? = null

    /**
     * A null list still produces empty, non-null collections after init, because the forEach is
     * skipped.
     */
    fun setGradeVersionSubjectList(list: List<GradeVersionSubject>?) {
        clear()
        gradeVersionSubjectList = list
        init()
    }

    companion object {
        private val instanceLazy = lazy {
            HighSchoolBookManager()
        }

        private fun getInstance(): HighSchoolBookManager {
            return instanceLazy.value
        }

        @JvmStatic
        fun get(): HighSchoolBookManager {
            return getInstance()
        }
    }

    /**
     * Ids are collected into sets so each is looked up once; two subjects that both list grade 10
     * add it once.
     */
    private fun init() {
        gradeAndSubjectMap = LinkedHashMap()
        subjectList = LinkedHashSet()
        gradeList = LinkedHashSet()
        bookVersionList = LinkedHashSet()

        val subjectIdList = mutableSetOf<Int>()
        val gradeIdList = mutableSetOf<Int>()
        val textbookVersionIdList = mutableSetOf<Int>()

        gradeVersionSubjectList?.forEach {
            val subjectId = it.subject
            // A null gradeVersion registers the subject with an empty grade map, so the
            // one-argument check is true and the two-argument check is false.
            val gradeVersionList = it.gradeVersion ?: mutableListOf()
            // Entries with subject id 0 or less are skipped along with their grades and versions.
            if (subjectId > 0) {
                subjectIdList.add(subjectId)
                // Reusing the existing grade map merges repeated entries for a subject instead of
                // overwriting them.
                val gradeMap: LinkedHashMap<Int, MutableSet<Int>> =
                    gradeAndSubjectMap?.get(subjectId) ?: LinkedHashMap()
                gradeVersionList.forEach { bean ->
                    val gradeId = bean.grade
                    val bookVersionList = bean.versionList ?: mutableListOf()
                    textbookVersionIdList.addAll(bookVersionList)
                    if (gradeId > 0) {
                        gradeIdList.add(gradeId)
                        // Versions merge the same way: subject 2, grade 10 listed with [1] and
                        // then [3] yields {1, 3}.
                        val bookVersion = gradeMap[gradeId] ?: LinkedHashSet()
                        bookVersion.addAll(bookVersionList)
                        gradeMap[gradeId] = bookVersion
                    }
                }
                gradeAndSubjectMap?.set(subjectId, gradeMap)
            }
        }

        // The lookups run once after the loop, and a null result leaves that set empty.
        querySubject(subjectIdList)?.let { subjectList?.addAll(it) }
        queryGrade(gradeIdList)?.let { gradeList?.addAll(it) }
        queryTextbook(textbookVersionIdList)?.let {
            it.forEach { bean ->
                bookVersionList?.add(bean)
            }
        }
    }

    fun isExistInRelative(subjectId: Int) = gradeAndSubjectMap?.let {
        if (it.isNullOrEmpty()) {
            false
        } else {
            it.containsKey(subjectId)
        }
    } ?: false

    fun isExistInRelative(subjectId: Int, gradeId: Int) = gradeAndSubjectMap?.let {
        if (it.isNullOrEmpty()) {
            false
        } else {
            val gradeMap = it[subjectId]
            if (gradeMap.isNullOrEmpty()) {
                false
            } else {
                gradeMap.containsKey(gradeId)
            }
        }
    } ?: false

    /**
     * Each level is checked in turn, and a missing or empty level yields false.
     */
    fun isExistInRelative(subjectId: Int, gradeId: Int, bookVersionId: Int) = gradeAndSubjectMap?.let {
        if (it.isNullOrEmpty()) {
            false
        } else {
            val gradeMap = it[subjectId]
            if (gradeMap.isNullOrEmpty()) {
                false
            } else {
                val bookVersion = gradeMap[gradeId]
                if (bookVersion.isNullOrEmpty()) {
                    false
                } else {
                    bookVersion.contains(bookVersionId)
                }
            }
        }
    } ?: false

    /**
     * Returns null if nothing is loaded, the subject is absent or has no grades, or the grade is
     * absent. A grade with no versions gives an empty list.
     */
    fun getGradeTextbookVersionList(subjectId: Int, gradeId: Int): List<Int>? = gradeAndSubjectMap?.let {
        if (it.isNullOrEmpty()) {
            null
        } else {
            val gradeMap = it[subjectId]
            if (gradeMap.isNullOrEmpty()) {
                null
            } else {
                val bookVersion = gradeMap[gradeId]
                bookVersion?.toList()
            }
        }
    }

    private fun querySubject(subjectIdList: Set<Int>) = QuestionTypeMap.getSubjectByIds(subjectIdList)

    private fun queryGrade(gradeIdList: Set<Int>) = QuestionTypeMap.getGradeByIds(gradeIdList)

    private fun queryTextbook(textbookIdList: Set<Int>) = QuestionTypeMap.getTextbookByIds(textbookIdList)

    /**
     * Getters return fresh copies, so callers cannot alter the manager's sets.
     */
    fun getSubjectList(): List<QuestionUserTypeBean>? = subjectList?.toMutableList()

    fun getGradeList(): List<QuestionUserTypeBean>? = gradeList?.toMutableList()

    fun getBookVersionList(): List<QuestionUserTypeBean>? = bookVersionList?.toMutableList()

    /**
     * Empties the collections in place but keeps them non-null, so afterwards the getters return
     * empty lists rather than null.
     */
    fun clear() {
        subjectList?.clear()
        gradeList?.clear()
        bookVersionList?.clear()
        gradeAndSubjectMap?.clear()
    }
}
