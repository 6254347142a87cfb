/*
 * Keeps one shared index of which subjects, grades and textbook versions go together, built from a
 * list of GradeVersionSubject entries. setGradeVersionSubjectList clears the old state and calls
 * init. init fills a nested subject to grade to version-set map and three id sets, then turns
 * those ids into QuestionUserTypeBean entries through QuestionTypeMap. The isExistInRelative
 * overloads and getGradeTextbookVersionList read the nested map, while the list getters hand out
 * copies of the resolved beans. Until the first setGradeVersionSubjectList call every collection
 * is null, so the checks answer false and the getters return null.
 */
package com.xh.abrustu.chinese.bookstore.manager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.bean.GradeVersionSubject
import com.xh.common.bean.HighSchoolGradeBean
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean

class HighSchoolBookManager private constructor() {

    // 年级版本科目关系列表
    private var gradeVersionSubjectList: List<GradeVersionSubject>? = null

    // 年级版本关系 (subjectId - { gradeId - versionIdList })
    private var gradeAndSubjectMap: LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>? = null

    // 科目列表
    private var subjectList: MutableSet<QuestionUserTypeBean>? = null

    // 年级列表
    private var gradeList: MutableSet<QuestionUserTypeBean>? = null

    // 教材版本列表
    private var bookVersionList: MutableSet<QuestionUserTypeBean>? = null

    /**
     * Replaces all state: clear empties the old collections, then init builds new ones from the
     * given list. Passing null leaves the nested map empty rather than null.
     */
    fun setGradeVersionSubjectList(m_gradeVersionSubjectList: List<GradeVersionSubject>?) {
        AppMethodBeat.i(133)
        clear()
        gradeVersionSubjectList = m_gradeVersionSubjectList
        init()
        AppMethodBeat.o(133)
    }

    /**
     * Creates fresh collections on every run, so the objects emptied by clear are replaced rather
     * than refilled.
     */
    private fun init() {
        AppMethodBeat.i(134)
        gradeAndSubjectMap = LinkedHashMap()
        subjectList = LinkedHashSet<QuestionUserTypeBean>()
        gradeList = LinkedHashSet<QuestionUserTypeBean>()
        bookVersionList = LinkedHashSet<QuestionUserTypeBean>()

        // Ids are gathered into insertion-ordered sets first, so each subject, grade and version
        // is looked up once, in first-seen order.
        val subjectIds: MutableSet<Int> = LinkedHashSet<Int>()
        val gradeIds: MutableSet<Int> = LinkedHashSet<Int>()
        val bookVersionIds: MutableSet<Int> = LinkedHashSet<Int>()
        gradeVersionSubjectList?.forEach { gradeVersionSubject ->
            val subjectId = gradeVersionSubject.subject
            val gradeVersionIRelationBeans: List<HighSchoolGradeBean> = gradeVersionSubject.gradeVersion ?: ArrayList()
            // Entries with a subject id of zero or less are skipped entirely, including their
            // grades and versions.
            if (subjectId > 0) {
                subjectIds.add(subjectId)
                // Reuses the grade map of an earlier entry with the same subject, so repeated
                // subjects merge. For example, two entries for subject 2, grade 10, with versions
                // [1,3] and [3,5] end as {2: {10: {1, 3, 5}}}.
                with(this.gradeAndSubjectMap?.get(subjectId) ?: LinkedHashMap<Int, MutableSet<Int>>()) {
                    gradeVersionIRelationBeans.forEach { gradeVersionIRelationBean ->
                        val gradeId = gradeVersionIRelationBean.grade
                        val textbookList = gradeVersionIRelationBean.versionList ?: ArrayList()

                        // Versions are collected before the grade check, so a grade id of zero or
                        // less still adds its versions to bookVersionList but not to the map.
                        bookVersionIds.addAll(textbookList)
                        if (gradeId > 0) {
                            gradeIds.add(gradeId)

                            // Inside these nested with blocks, get and put both resolve on the
                            // grade map, since the set has no put. The this passed to put is the
                            // version set, stored back under gradeId.
                            with(get(gradeId) ?: mutableSetOf()) {
                                addAll(textbookList)

                                put(gradeId, this)
                            }
                        }
                    }
                    // Stores the grade map under the subject; when the map was reused from an
                    // earlier entry, this puts the same map back.
                    this@HighSchoolBookManager.gradeAndSubjectMap?.put(subjectId, this)
                }
            }
        }

        // A null lookup result leaves that list empty, and the LinkedHashSet drops beans equal to
        // one already added.
        querySubject(subjectIds)?.let {
            subjectList?.addAll(it)
        }

        queryGrade(gradeIds)?.let {
            gradeList?.addAll(it)
        }

        queryTextbook(bookVersionIds)?.forEach {
            bookVersionList?.add(it)
        }

        AppMethodBeat.o(134)
    }

    /**
     * 判断科目是否存在于码包关系中
     */
    fun isExistInRelative(subjectId: Int): Boolean {
        AppMethodBeat.i(135)
        // A null map means setGradeVersionSubjectList was never called. o is called before each
        // early return so the trace pair stays balanced.
        if (gradeAndSubjectMap == null || gradeAndSubjectMap!!.isEmpty()) {
            AppMethodBeat.o(135)
            return false
        }
        val existInRelative = gradeAndSubjectMap!!.containsKey(subjectId)
        AppMethodBeat.o(135)
        return existInRelative
    }

    /**
     * 判断年级是否存在于码包关系中
     */
    fun isExistInRelative(subjectId: Int, gradeId: Int): Boolean {
        AppMethodBeat.i(136)
        if (gradeAndSubjectMap == null || gradeAndSubjectMap!!.isEmpty()) {
            AppMethodBeat.o(136)
            return false
        }
        // Each level is checked in turn, subject and then grade, and a missing or empty level
        // gives false.
        val gradeAndTextbookMap = gradeAndSubjectMap!![subjectId]
        if (gradeAndTextbookMap == null || gradeAndTextbookMap.isEmpty()) {
            AppMethodBeat.o(136)
            return false
        }
        val existInRelative = gradeAndTextbookMap.containsKey(gradeId)
        AppMethodBeat.o(136)
        return existInRelative

    }

    /**
     * 判断版本是否存在于码包关系中
     */
    fun isExistInRelative(subjectId: Int, gradeId: Int, bookVersionId: Int): Boolean {
        AppMethodBeat.i(138)
        if (gradeAndSubjectMap == null || gradeAndSubjectMap!!.isEmpty()) {
            AppMethodBeat.o(138)
            return false
        }
        val gradeAndTextbookMap = gradeAndSubjectMap!![subjectId]
        if (gradeAndTextbookMap == null || gradeAndTextbookMap.isEmpty()) {
            AppMethodBeat.o(138)
            return false
        }

        // Besides a missing subject or grade, an empty version set also gives false here.
        val textbookList = gradeAndTextbookMap[gradeId]
        if (textbookList == null || textbookList.isEmpty()) {
            AppMethodBeat.o(138)
            return false
        }
        val contains = textbookList.contains(bookVersionId)
        AppMethodBeat.o(138)
        return contains

    }

    /**
     * 根据科目ID和年级ID获取版本ID列表
     */
    fun getGradeTextbookVersionList(subjectId: Int, gradeId: Int): List<Int>? {
        AppMethodBeat.i(139)
        if (gradeAndSubjectMap == null || gradeAndSubjectMap!!.isEmpty()) {
            AppMethodBeat.o(139)
            return null
        }
        val gradeAndTextbookMap = gradeAndSubjectMap!![subjectId]
        if (gradeAndTextbookMap == null || gradeAndTextbookMap.isEmpty()) {
            AppMethodBeat.o(139)
            return null
        }
        // toList copies the version set, so callers cannot change the index. A missing grade
        // yields null, and an existing grade gives its versions in insertion order.
        val textbookList = gradeAndTextbookMap[gradeId]?.toList()

        AppMethodBeat.o(139)
        return textbookList
    }

    private fun querySubject(subjectIdList: Set<Int>): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(140)
        val subjectByIds = QuestionTypeMap.getSubjectByIds(subjectIdList)
        AppMethodBeat.o(140)
        return subjectByIds
    }

    private fun queryGrade(gradeIdList: Set<Int>): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(141)
        val gradeByIds = QuestionTypeMap.getGradeByIds(gradeIdList)
        AppMethodBeat.o(141)
        return gradeByIds
    }

    private fun queryTextbook(textbookIdList: Set<Int>): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(142)
        val textbookByIds = QuestionTypeMap.getTextbookByIds(textbookIdList)
        AppMethodBeat.o(142)
        return textbookByIds
    }

    /**
     * Getters return new mutable copies, so edits by callers do not touch the stored sets. They
     * return null before the first setGradeVersionSubjectList.
     */
    fun getSubjectList(): MutableList<QuestionUserTypeBean>? {
        AppMethodBeat.i(143)
        val mutableList = subjectList?.toMutableList()
        AppMethodBeat.o(143)
        return mutableList
    }

    fun getGradeList(): MutableList<QuestionUserTypeBean>? {
        AppMethodBeat.i(144)
        val mutableList = gradeList?.toMutableList()
        AppMethodBeat.o(144)
        return mutableList
    }

    fun getBookVersionList(): MutableList<QuestionUserTypeBean>? {
        AppMethodBeat.i(145)
        val mutableList = bookVersionList?.toMutableList()
        AppMethodBeat.o(145)
        return mutableList
    }

    /**
     * Empties collections in place but keeps them non-null and leaves gradeVersionSubjectList as
     * it was. Afterwards the checks answer false and the getters return empty lists.
     */
    fun clear() {
        AppMethodBeat.i(146)
        subjectList?.clear()
        gradeList?.clear()
        bookVersionList?.clear()
        gradeAndSubjectMap?.clear()
        AppMethodBeat.o(146)
    }

    companion object {
        /**
         * The single instance is created on the first get() call, and lazy's default mode
         * synchronizes that creation.
         */
        private val instance by lazy { HighSchoolBookManager() }

        @JvmStatic
        fun get(): HighSchoolBookManager {
            return instance
        }
    }
}
