/*
 * Keeps one shared, in-memory subject → grade → textbook-version relation, built from a
 * GradeVersionSubject list, together with de-duplicated lookup beans for each kind of id.
 * setGradeVersionSubjectList clears the old state, stores the list and rebuilds everything through
 * init. The isExistInRelative overloads and getGradeTextbookVersionList answer questions against
 * the nested map. The list getters hand out copies of the bean sets. Until the first set call all
 * fields are null, so the queries return false or null and the getters return null.
 */
package com.xh.abrustu.chinesebasic.bookstore.manager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.bean.GradeVersionSubject
import com.xh.common.bean.HighSchoolGradeBean
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean

/**
 * 高中年级、学科、教材关系管理器
 */
class HighSchoolBookManager private constructor() {

    /**
     * The list from the last setGradeVersionSubjectList call; init reads it, and clear does not
     * reset it.
     */
    private var gradeVersionSubjectList: List<GradeVersionSubject>? = null
    /**
     * Filled in init from QuestionTypeMap lookups; LinkedHashSet keeps the order of the returned
     * beans and drops entries that are equal.
     */
    private var subjectList: MutableSet<QuestionUserTypeBean>? = null
    private var gradeList: MutableSet<QuestionUserTypeBean>? = null
    private var bookVersionList: MutableSet<QuestionUserTypeBean>? = null
    //科目，年级，教材版本,key->subject->grade->version
    private var gradeAndSubjectMap: LinkedHashMap<Int, LinkedHashMap<Int, MutableSet<Int>>>? = null

    companion object {
        /**
         * Kotlin lazy defaults to synchronized initialization, so the single instance is created
         * on the first get() even when several threads call it.
         */
        private val INSTANCE: HighSchoolBookManager by lazy {
            AppMethodBeat.i(130)
            val manager = HighSchoolBookManager()
            AppMethodBeat.o(130)
            manager
        }
        @JvmStatic
        fun get(): HighSchoolBookManager {
            AppMethodBeat.i(134)
            val instance = INSTANCE
            AppMethodBeat.o(134)
            return instance
        }
    }

    /**
     * The order matters: clear, then assign, then init. A null or empty list still leaves empty
     * but non-null collections, so the queries return false and the getters return empty lists.
     */
    fun setGradeVersionSubjectList(list: List<GradeVersionSubject>?) {
        AppMethodBeat.i(135)
        clear()
        gradeVersionSubjectList = list
        init()
        AppMethodBeat.o(135)
    }

    /**
     * 根据获取到的年级，学科，教材版本，来构建当前使用的环境信息
     */
    private fun init() {
        AppMethodBeat.i(136)
        // Fresh collections replace the ones clear() just emptied.
        gradeAndSubjectMap = LinkedHashMap()
        subjectList = LinkedHashSet()
        gradeList = LinkedHashSet()
        bookVersionList = LinkedHashSet()
        val validSubjectIdList: MutableSet<Int> = LinkedHashSet()
        val validGradeIdList: MutableSet<Int> = LinkedHashSet()
        val validGradeVersionIdList: MutableSet<Int> = LinkedHashSet()

        // Entries whose subject id is 0 or below are skipped together with all their grades and
        // versions.
        gradeVersionSubjectList?.forEach {
            val subjectId: Int = it.subject
            val gradeVersionList: List<HighSchoolGradeBean> = it.gradeVersion ?: ArrayList()
            if (subjectId > 0) {
                validSubjectIdList.add(subjectId)
                // An existing inner map is reused, so a subject listed twice merges its grades
                // instead of replacing them.
                val gradeAndVersionMap: LinkedHashMap<Int, MutableSet<Int>> = gradeAndSubjectMap?.get(subjectId)
                        ?: LinkedHashMap()
                gradeVersionList.forEach { bean ->
                    val gradeId: Int = bean.grade
                    val versionList: Collection<Int> = bean.versionList ?: ArrayList()
                    // Version ids are collected before the grade check. Example: subject 3 with
                    // grades {10: [1,2]} and {0: [5]} gives the map {3: {10: {1,2}}}, while the
                    // valid version ids are {1,2,5}.
                    validGradeVersionIdList.addAll(versionList)
                    if (gradeId > 0) {
                        validGradeIdList.add(gradeId)
                        val versionIdSet: MutableSet<Int> = gradeAndVersionMap[gradeId]
                                ?: LinkedHashSet()
                        // A grade repeated under the same subject takes the union of its version
                        // sets.
                        versionIdSet.addAll(versionList)
                        gradeAndVersionMap[gradeId] = versionIdSet
                    }
                }
                gradeAndSubjectMap?.put(subjectId, gradeAndVersionMap)
            }
        }

        //有效的科目信息
        val subject = querySubject(validSubjectIdList)
        if (subject != null) {
            subjectList?.addAll(subject)
        }
        //有效的年级信息
        val grade: List<QuestionUserTypeBean>? = queryGrade(validGradeIdList)
        grade?.let {
            gradeList?.addAll(it)
        }
        //有效的教材信息
        val bookVersion = queryTextbook(validGradeVersionIdList)
        bookVersion?.forEach {
            bookVersionList?.add(it)
        }
        AppMethodBeat.o(136)
    }

    /**
     * 判断学科是否存在于当前年级，学科，教材版本体系中
     * @param subjectId 学科Id
     * @return 是否存在
     */
    fun isExistInRelative(subjectId: Int): Boolean {
        AppMethodBeat.i(137)
        // The answer is true only when the subject has an entry, even if that entry's grade map is
        // empty.
        val contain = if (gradeAndSubjectMap == null || gradeAndSubjectMap?.isEmpty() == true) {
            false
        } else gradeAndSubjectMap!!.containsKey(subjectId)
        AppMethodBeat.o(137)
        return contain
    }

    /**
     * 判断学科、年级是否存在于当前年级，学科，教材版本体系中
     * @param subjectId 学科Id
     * @param gradeId 年级Id
     * @return 是否存在
     */
    fun isExistInRelative(subjectId: Int, gradeId: Int): Boolean {
        AppMethodBeat.i(138)
        val contain = if (gradeAndSubjectMap == null || gradeAndSubjectMap?.isEmpty() == true) {
            false
        } else {
            // This early return still calls AppMethodBeat.o through let, so the trace pair stays
            // balanced when the subject is absent.
            val gradeAndVersionMap: LinkedHashMap<Int, MutableSet<Int>> = gradeAndSubjectMap?.get(subjectId) ?: return AppMethodBeat.o(138).let { false }
            if (gradeAndVersionMap.isEmpty()) false else gradeAndVersionMap.containsKey(gradeId)
        }
        AppMethodBeat.o(138)
        return contain
    }

    /**
     * 判断学科、年级、教材版本是否存在于当前年级，学科，教材版本体系中
     * @param subjectId 学科Id
     * @param gradeId 年级Id
     * @param bookVersionId 教材版本Id
     * @return 是否存在
     */
    fun isExistInRelative(subjectId: Int, gradeId: Int, bookVersionId: Int): Boolean {
        AppMethodBeat.i(139)
        val contain = if (gradeAndSubjectMap == null || gradeAndSubjectMap?.isEmpty() == true) {
            false
        } else {
            val gradeAndVersionMap: LinkedHashMap<Int, MutableSet<Int>> = gradeAndSubjectMap?.get(subjectId) ?: return AppMethodBeat.o(139).let { false }
            if (gradeAndVersionMap.isEmpty()) {
                false
            } else {
                // A missing grade under an existing subject returns false here, again closing the
                // trace first.
                val versionIdSet: MutableSet<Int> = gradeAndVersionMap[gradeId] ?: return AppMethodBeat.o(139).let { false }
                if (versionIdSet.isEmpty()) false else versionIdSet.contains(bookVersionId)
            }
        }
        AppMethodBeat.o(139)
        return contain
    }

    /**
     * 获取一个科目、年级下的所有教材版本Id
     * @param subjectId 学科Id
     * @param gradeId 年级Id
     * @return 教材版本Id List
     */
    fun getGradeTextbookVersionList(subjectId: Int, gradeId: Int): List<Int>? {
        AppMethodBeat.i(140)
        // The result is null when no data is loaded, the subject is absent, or the grade is
        // absent. With the example above, (3, 10) returns [1, 2] in insertion order.
        val set: MutableSet<Int>? = if (gradeAndSubjectMap == null || gradeAndSubjectMap?.isEmpty() == true) {
            null
        } else {
            val gradeAndVersionMap: LinkedHashMap<Int, MutableSet<Int>> = gradeAndSubjectMap?.get(subjectId)
                    ?: return AppMethodBeat.o(140).let { null }
            if (gradeAndVersionMap.isEmpty()) null else gradeAndVersionMap[gradeId]
        }
        val returnList: List<Int>? = set?.toList()
        AppMethodBeat.o(140)
        return returnList
    }

    /**
     * 查询科目信息
     */
    private fun querySubject(subjectIdList: Set<Int>): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(141)
        // The lookup is delegated to QuestionTypeMap; whether it returns null for unknown ids is
        // decided there.
        val returnList = QuestionTypeMap.getSubjectByIds(subjectIdList)
        AppMethodBeat.o(141)
        return returnList
    }

    /**
     * 查询年级信息
     */
    private fun queryGrade(gradeIdList: Set<Int>): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(142)
        val returnList = QuestionTypeMap.getGradeByIds(gradeIdList)
        AppMethodBeat.o(142)
        return returnList
    }

    /**
     * 查询教材版本信息
     */
    private fun queryTextbook(textbookIdList: Set<Int>): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(143)
        val returnList = QuestionTypeMap.getTextbookByIds(textbookIdList)
        AppMethodBeat.o(143)
        return returnList
    }

    /**
     * 获取有效的科目信息
     */
    fun getSubjectList(): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(144)
        // A new list is returned, so callers can change it without touching the internal set.
        val returnList = subjectList?.toMutableList()
        AppMethodBeat.o(144)
        return returnList
    }

    /**
     * 获取有效的年级信息
     */
    fun getGradeList(): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(145)
        val returnList = gradeList?.toMutableList()
        AppMethodBeat.o(145)
        return returnList
    }

    /**
     * 获取有效的教材信息
     */
    fun getBookVersionList(): List<QuestionUserTypeBean>? {
        AppMethodBeat.i(146)
        val returnList = bookVersionList?.toMutableList()
        AppMethodBeat.o(146)
        return returnList
    }

    /**
     * 清除数据集合
     */
    fun clear() {
        // The collections are emptied in place but gradeVersionSubjectList is kept. After a
        // standalone clear, the queries return false and the getters return empty lists until the
        // next set call.
        AppMethodBeat.i(147)
        if (subjectList != null) {
            subjectList?.clear()
        }
        if (gradeList != null) {
            gradeList?.clear()
        }
        if (bookVersionList != null) {
            bookVersionList?.clear()
        }
        gradeAndSubjectMap?.clear()
        AppMethodBeat.o(147)
    }
}
