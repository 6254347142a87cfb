/*
 * Holds, as one lazily created shared instance, the subject, grade and textbook-version
 * combinations a caller supplies, and answers whether a given combination exists.
 * setGradeVersionSubjectList clears the old state, stores the list and rebuilds a subject → grade
 * → version-id map. It also fills ordered sets of type beans looked up through QuestionTypeMap.
 * The checks and getters read only this built state, so before the first set call the checks
 * return false and the getters return null.
 */
package com.xh.abrustu.english.bookstore.manager

import com.xh.common.bean.GradeVersionSubject
import com.xh.common.bean.HighSchoolGradeBean
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean

class HighSchoolBookManager private constructor() {
    private var gradeVersionSubjectList: List<GradeVersionSubject>? = null
    /**
     * Subject id → grade id → textbook version ids, in the order the input list gives.
     */
    private var gradeAndSubjectMap: LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>? = null
    private var subjectList: MutableSet<QuestionUserTypeBean>? = null
    private var gradeList: MutableSet<QuestionUserTypeBean>? = null
    private var bookVersionList: MutableSet<QuestionUserTypeBean>? = null

    companion object {
        private val INSTANCE: HighSchoolBookManager by lazy {
            HighSchoolBookManager()
        }

        @JvmStatic
        fun get(): HighSchoolBookManager {
            return INSTANCE
        }
    }

    fun setGradeVersionSubjectList(gradeVersionSubjectList: List<GradeVersionSubject>?) {
        clear()
        this.gradeVersionSubjectList = gradeVersionSubjectList
        init()
    }

    // Builds subject -> grade -> textbook versions and the lookup lists for each id set
    private fun init() {
        gradeAndSubjectMap = LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>()
        subjectList = LinkedHashSet<QuestionUserTypeBean>()
        gradeList = LinkedHashSet<QuestionUserTypeBean>()
        bookVersionList = LinkedHashSet<QuestionUserTypeBean>()

        val subjectIdSet = mutableSetOf<Int>()
        val gradeIdSet = mutableSetOf<Int>()
        val bookVersionIdSet = mutableSetOf<Int>()
        gradeVersionSubjectList?.forEach {
            val subject = it.subject
            val gradeVersion = it.gradeVersion ?: mutableListOf<HighSchoolGradeBean>()
            // Entries with a subject id of 0 or less are skipped whole, including their grades and
            // versions.
            if (subject > 0) {
                subjectIdSet.add(subject)
                // Reusing an existing grade map merges repeated subject entries instead of
                // overwriting them.
                var gradeMap = gradeAndSubjectMap?.get(subject)
                if (gradeMap == null) {
                    gradeMap = LinkedHashMap<Int, MutableSet<Int>>()
                }
                gradeVersion?.forEach {
                    val grade = it.grade
                    val versionList = it.versionList ?: mutableListOf<Int>()
                    // Version ids are collected before the grade check, so versions under a grade
                    // of 0 or less reach bookVersionList but not the map. For example, subject 3
                    // with grade 10 → [7, 8] and grade 0 → [5] gives {3: {10: {7, 8}}} and version
                    // ids {5, 7, 8}.
                    bookVersionIdSet.addAll(versionList)
                    if (grade > 0) {
                        gradeIdSet.add(grade)
                        var gradeTextbookSet: MutableSet<Int>? = gradeMap[grade]
                        if (gradeTextbookSet == null) {
                            gradeTextbookSet = mutableSetOf<Int>()
                        }
                        gradeTextbookSet.addAll(versionList)
                        gradeMap.put(grade, gradeTextbookSet)
                    }
                }
                // A subject with no valid grade still gets an empty entry, so the one-argument
                // check is true for it while the two-argument check is false.
                gradeAndSubjectMap?.put(subject, gradeMap)
            }
        }
        querySubject(subjectIdSet)?.let { subjectList?.addAll(it) }
        queryGrade(gradeIdSet)?.let { gradeList?.addAll(it) }

        queryTextbook(bookVersionIdSet)?.forEach {
            bookVersionList?.add(it)
        }
    }

    fun isExistInRelative(subjectId: Int): Boolean {
        if (gradeAndSubjectMap == null || gradeAndSubjectMap?.isEmpty() == true)
            return false

        if (gradeAndSubjectMap?.containsKey(subjectId) == true)
            return true

        return false
    }

    fun isExistInRelative(subjectId: Int, gradeId: Int): Boolean {
        if (gradeAndSubjectMap == null || gradeAndSubjectMap?.isEmpty() == true)
            return false

        val subjectMap = gradeAndSubjectMap?.get(subjectId)
        if (subjectMap == null || subjectMap.isEmpty() == true)
            return false

        if (subjectMap.containsKey(gradeId)) {
            return true
        }
        return false
    }

    /**
     * Requires the subject, then the grade under it, then the version id in that grade's set; any
     * missing level gives false.
     */
    fun isExistInRelative(subjectId: Int, gradeId: Int, bookVersionId: Int): Boolean {
        if (gradeAndSubjectMap == null || gradeAndSubjectMap?.isEmpty() == true)
            return false

        val subjectMap = gradeAndSubjectMap?.get(subjectId)
        if (subjectMap == null || subjectMap.isEmpty() == true)
            return false

        val gradeVersionList = subjectMap.get(gradeId)
        if (gradeVersionList == null || gradeVersionList.isEmpty() == true)
            return false

        return gradeVersionList.contains(bookVersionId)
    }

    /**
     * Gives null when the subject or grade is absent; an existing grade with an empty version list
     * gives an empty list.
     */
    fun getGradeTextbookVersionList(subjectId: Int, gradeId: Int): List<Int>? {
        if (gradeAndSubjectMap == null || gradeAndSubjectMap?.isEmpty() == true)
            return null

        val subjectMap = gradeAndSubjectMap?.get(subjectId)
        if (subjectMap == null || subjectMap.isEmpty() == true)
            return null

        val gradeVersionList = subjectMap.get(gradeId)
        return gradeVersionList?.toList()
    }

    private fun querySubject(idList: Set<Int>): MutableList<QuestionUserTypeBean>? {
        return QuestionTypeMap.getSubjectByIds(idList)
    }

    private fun queryGrade(idList: Set<Int>): MutableList<QuestionUserTypeBean>? {
        return QuestionTypeMap.getGradeByIds(idList)
    }

    private fun queryTextbook(idList: Set<Int>): MutableList<QuestionUserTypeBean>? {
        return QuestionTypeMap.getTextbookByIds(idList)
    }

    /**
     * Each getter returns a new list copy, so callers can change it without touching the stored
     * set.
     */
    fun getSubjectList(): List<QuestionUserTypeBean>? {
        return subjectList?.toMutableList()
    }

    fun getGradeList(): List<QuestionUserTypeBean>? {
        return gradeList?.toMutableList()
    }

    fun getBookVersionList(): List<QuestionUserTypeBean>? {
        return bookVersionList?.toMutableList()
    }

    /**
     * Empties the derived collections but keeps gradeVersionSubjectList, so the checks return
     * false until the next set call.
     */
    fun clear() {
        subjectList?.clear()
        gradeList?.clear()
        bookVersionList?.clear()
        gradeAndSubjectMap?.clear()
    }
}
