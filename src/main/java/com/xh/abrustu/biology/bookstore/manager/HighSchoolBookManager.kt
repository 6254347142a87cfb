/*
 * Holds one shared index of which subjects, grades and textbook versions belong together, built
 * from a list of GradeVersionSubject entries. setGradeVersionSubjectList clears the old state and
 * rebuilds a map from subject to grade to version set. It also rebuilds three sets of beans looked
 * up through QuestionTypeMap. The isExistInRelative overloads and getGradeTextbookVersionList
 * answer queries against that map, and the getters return copies of the bean sets. Until the first
 * set call every field is null, so queries return false or null and getters return null.
 */
package com.xh.abrustu.biology.bookstore.manager

import com.xh.common.bean.GradeVersionSubject
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean
import kotlin.jvm.JvmStatic

class HighSchoolBookManager private constructor() {
    companion object {
        /**
         * The lazy delegate is synchronized by default, so only one instance is created even if
         * get is first called from several threads.
         */
        private val instance: HighSchoolBookManager by lazy {
            HighSchoolBookManager()
        }

        @JvmStatic
        fun get() = instance
    }


    private var gradeVersionSubjectList: List<GradeVersionSubject>? = null
    private var gradeAndSubjectMap: LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>? = null
    private var subjectList: MutableSet<QuestionUserTypeBean>? = null
    private var gradeList: MutableSet<QuestionUserTypeBean>? = null
    private var bookVersionList: MutableSet<QuestionUserTypeBean>? = null

    fun setGradeVersionSubjectList(list: List<GradeVersionSubject>?) {
        clear()
        this.gradeVersionSubjectList = list

        init()
    }

    private fun init() {
        // 学科--年级--版本
        gradeAndSubjectMap = linkedMapOf()
        subjectList = linkedSetOf()
        gradeList = linkedSetOf()
        bookVersionList = linkedSetOf()

        val subjectIdList = mutableSetOf<Int>()
        val gradeIdList = mutableSetOf<Int>()
        val versionIdList = mutableSetOf<Int>()

        // Entries whose subject is zero or less are skipped. A repeated subject reuses its
        // existing grade map, so entries merge: subject 2 with grade 10 versions [1,3] and again
        // with [3,5] ends as {10: {1,3,5}}.
        gradeVersionSubjectList?.forEach {
            val subjectId = it.subject
            val gradeVersions = it.gradeVersion ?: listOf()

            if (subjectId > 0) {
                subjectIdList.add(subjectId)
                val gradeAndVersionMap = gradeAndSubjectMap?.get(subjectId) ?: linkedMapOf()

                gradeVersions.forEach { gradeVersion ->
                    val gradeId = gradeVersion.grade
                    val versionList = gradeVersion.versionList ?: listOf()
                    // Versions are collected before the grade check, so versions listed under a
                    // grade of zero or less still reach bookVersionList even though the map never
                    // records them.
                    versionIdList.addAll(versionList)


                    if (gradeId > 0) {
                        gradeIdList.add(gradeId)

                        val versions = gradeAndVersionMap[gradeId] ?: mutableSetOf()
                        versions.addAll(versionList)

                        gradeAndVersionMap[gradeId] = versions
                    }
                }


                gradeAndSubjectMap?.put(subjectId, gradeAndVersionMap)
            }
        }


        // 学科
        val subjects = querySubject(subjectIdList)
        if (!subjects.isNullOrEmpty()) {
            subjectList?.addAll(subjects)
        }

        // 年级
        val grades = queryGrade(gradeIdList)
        if (!grades.isNullOrEmpty()) {
            gradeList?.addAll(grades)
        }

        // 教材版本
        val versions = queryTextbook(versionIdList)
        if (!versions.isNullOrEmpty()) {
            versions.forEach {
                bookVersionList?.add(it)
            }
        }
    }


    fun isExistInRelative(subjectId: Int): Boolean {
        return if (gradeAndSubjectMap.isNullOrEmpty()) false else gradeAndSubjectMap!!.containsKey(subjectId)
    }

    fun isExistInRelative(subjectId: Int, gradeId: Int): Boolean {
        val gradeAndVersionList = gradeAndSubjectMap?.get(subjectId)

        return if (gradeAndVersionList.isNullOrEmpty()) false else gradeAndVersionList.containsKey(
            gradeId
        )
    }

    fun isExistInRelative(subjectId: Int, gradeId: Int, bookVersionId: Int): Boolean {
        val gradeAndVersionList = gradeAndSubjectMap?.get(subjectId)
        val versionList = gradeAndVersionList?.get(gradeId)

        // A missing subject, a missing grade or an empty version set all give false.
        return if (versionList.isNullOrEmpty()) false else versionList.contains(bookVersionId)
    }

    fun getGradeTextbookVersionList(subjectId: Int, gradeId: Int) =
        gradeAndSubjectMap?.get(subjectId)?.get(gradeId)?.toList()


    private fun querySubject(subjectIdList: Set<Int>) =
        QuestionTypeMap.getSubjectByIds(subjectIdList)

    private fun queryGrade(gradeIdList: Set<Int>) = QuestionTypeMap.getGradeByIds(gradeIdList)

    private fun queryTextbook(textbookIdList: Set<Int>) =
        QuestionTypeMap.getTextbookByIds(textbookIdList)


    /**
     * Each getter returns a new list, so callers can change that list without touching the stored
     * set.
     */
    fun getSubjectList() = subjectList?.toMutableList()

    fun getGradeList() = gradeList?.toMutableList()

    fun getBookVersionList() = bookVersionList?.toMutableList()


    fun clear() {
        subjectList?.clear()
        gradeList?.clear()
        bookVersionList?.clear()
        gradeAndSubjectMap?.clear()
    }
}
