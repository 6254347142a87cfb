/*
 * Holds one shared, lazily created index of which subjects, grades and textbook versions belong
 * together. The index is rebuilt from GradeVersionSubject data on each call to
 * setGradeVersionSubjectList. init nests the ids as subject to grade to version set. It also
 * collects the distinct ids of each level and resolves them to QuestionUserTypeBean sets through
 * QuestionTypeMap. The isExistInRelative overloads and getGradeTextbookVersionList walk the nested
 * map and answer false or null at the first missing or empty level. The list getters hand out
 * copies of the resolved sets.
 */
package com.xh.abrustu.englishword.bookstore.manager

import com.xh.common.bean.GradeVersionSubject
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean

class HighSchoolBookManager private constructor(){
    companion object {
        /**
         * Created on the first get(); Kotlin's lazy is synchronized by default.
         */
        private val INSTANCE by lazy { HighSchoolBookManager() }

        @JvmStatic
        fun get(): HighSchoolBookManager {
            return INSTANCE
        }
    }

    private var gradeVersionSubjectList: List<GradeVersionSubject>? = null

    //图书的几个层次关系的map: 学科 -> 年级 -> 教材版本
    private var gradeAndSubjectMap: LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>? = null

    //这些数据是上面的集合数据的整理
    private var subjectList: MutableSet<QuestionUserTypeBean>? = null    //学科列表
    private var gradeList: MutableSet<QuestionUserTypeBean>? = null   //年级列表
    private var bookVersionList: MutableSet<QuestionUserTypeBean>? = null   //教材版本列表

    fun setGradeVersionSubjectList(list: List<GradeVersionSubject>?) {
        // The old contents are emptied before init allocates new collections. A null list still
        // leaves every collection empty but non-null.
        clear()

        gradeVersionSubjectList = list
        init()
    }

    /**
     * 初始化接口所需的集合
     */
    private fun init() {
        gradeAndSubjectMap = LinkedHashMap()
        subjectList = mutableSetOf()
        gradeList = mutableSetOf()
        bookVersionList = mutableSetOf()

        // These sets remove duplicate ids across all items, so each id is looked up once.
        val subjectIdSet = mutableSetOf<Int>()
        val gradeIdSet = mutableSetOf<Int>()
        val bookVersionIdSet = mutableSetOf<Int>()

        gradeVersionSubjectList?.forEach { item ->
            val subject = item.subject
            // A null gradeVersion counts as empty, so the subject is still recorded, with an empty
            // grade map.
            val gradeVersion = item.gradeVersion ?: mutableListOf()
            // Subjects of zero or less are skipped entirely, together with their grades and
            // versions.
            if (subject <= 0) return@forEach


            subjectIdSet.add(subject)

            // A subject that appears twice reuses its existing grade map, so the duplicate entries
            // merge.
            val tempMap = gradeAndSubjectMap?.get(subject) ?: LinkedHashMap()
            gradeVersion.forEach { version ->
                val grade = version.grade
                val versionList = version.versionList ?: mutableListOf()
                // Versions are collected before the grade check. For example, subject 3 with grade
                // 0 and versions [5] adds 5 to bookVersionList, but gradeAndSubjectMap[3] stays
                // empty.
                bookVersionIdSet.addAll(versionList)
                if (grade <= 0) return@forEach
                gradeIdSet.add(grade)

                // A repeated grade merges its versions: grade 10 with [1,2] and then [2,3] gives
                // {1,2,3}.
                val tempSet = tempMap[grade] ?: mutableSetOf()
                tempSet.addAll(versionList)

                tempMap[grade] = tempSet
            }
            gradeAndSubjectMap?.put(subject, tempMap)
        }

        // A null lookup result leaves the matching list empty.
        var list = querySubject(subjectIdSet)
        if (list != null) {
            subjectList?.addAll(list)
        }

        list = queryGrade(gradeIdSet)
        if (list != null) {
            gradeList?.addAll(list)
        }

        list = queryTextbook(bookVersionIdSet)
        list?.forEach { book ->
            bookVersionList?.add(book)
        }
    }

    fun isExistInRelative(subjectId: Int): Boolean {
        // Returns false when nothing is loaded, after clear, or when every subject was filtered
        // out.
        if (gradeAndSubjectMap.isNullOrEmpty()) {
            return false
        }

        return gradeAndSubjectMap!!.containsKey(subjectId)
    }

    fun isExistInRelative(subjectId: Int, gradeId: Int): Boolean {
        if (gradeAndSubjectMap.isNullOrEmpty()) {
            return false
        }

        val gradeVersion = gradeAndSubjectMap!![subjectId]
        // A subject kept with no valid grades has an empty map, so it answers false here.
        if (gradeVersion.isNullOrEmpty()) {
            return false
        }

        return gradeVersion.containsKey(gradeId)
    }

    fun isExistInRelative(subjectId: Int, gradeId: Int, bookVersionId: Int): Boolean {
        if (gradeAndSubjectMap.isNullOrEmpty()) {
            return false
        }

        val gradeVersion = gradeAndSubjectMap!![subjectId]
        if (gradeVersion.isNullOrEmpty()) {
            return false
        }

        val bookVersion = gradeVersion[gradeId]
        if (bookVersion.isNullOrEmpty()) {
            return false
        }

        // For the merged example, (subject, 10, 3) is true and (subject, 10, 4) is false.
        return bookVersion.contains(bookVersionId)
    }

    fun getGradeTextbookVersionList(subjectId: Int, gradeId: Int): List<Int>? {
        if (gradeAndSubjectMap.isNullOrEmpty()) {
            return null
        }

        val gradeVersion = gradeAndSubjectMap!![subjectId]
        if (gradeVersion.isNullOrEmpty()) {
            return null
        }

        val versionList = gradeVersion[gradeId]
        // An absent grade gives null, but an existing grade with no versions gives an empty list;
        // order follows insertion.
        return versionList?.toList()
    }


    private fun querySubject(subjectIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getSubjectByIds(subjectIdList)
    }

    private fun queryGrade(gradeIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getGradeByIds(gradeIdList)
    }

    private fun queryTextbook(textbookIdList: Set<Int>): List<QuestionUserTypeBean>? {
        return QuestionTypeMap.getTextbookByIds(textbookIdList)
    }


    fun getSubjectList(): List<QuestionUserTypeBean>? {
        // Returns a copy, so callers cannot change the internal set. The copy keeps the set's
        // insertion order.
        return subjectList?.toMutableList()
    }

    fun getGradeList(): List<QuestionUserTypeBean>? {
        return gradeList?.toMutableList()
    }

    fun getBookVersionList(): List<QuestionUserTypeBean>? {
        return bookVersionList?.toMutableList()
    }


    /**
     * Only the contents are emptied and the objects are kept. Afterwards, queries answer false or
     * null, and the getters return empty lists rather than null.
     */
    fun clear() {
        subjectList?.clear()
        gradeList?.clear()
        bookVersionList?.clear()
        gradeAndSubjectMap?.clear()
    }
}
