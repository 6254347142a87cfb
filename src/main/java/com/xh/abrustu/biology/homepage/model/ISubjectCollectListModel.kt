/*
 * Model contract for a paged collection list. init takes the in-progress topic set and the subject
 * id; queries return each page through a Kotlin callback lambda rather than a return value.
 */
package com.xh.abrustu.biology.homepage.model

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult
import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.common.db.tableBean.StudentCollectQuestionBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.helper.CollectSelectionsBean
import java.util.HashMap
import java.util.HashSet

interface ISubjectCollectListModel {
    fun init(topicDoingList: HashSet<String>?, subjectId: Int)
    /**
     * selectionsBean is nullable, so a query may run with no selection filter.
     */
    fun queryCollectQuestions(page: Int, pageSize: Int, selectionsBean: CollectSelectionsBean?, callback: (result: List<StudentCollectQuestionBean>) -> Unit)

    /**
     * Combines a start index, the fetched rows, a String-keyed type map and a mutable
     * hidden-answer list into one result.
     */
    fun buildCollectQuestionBeanList(curIndex: Int, collectListData: MutableList<StudentCollectQuestionBean>, collectTypeMap: HashMap<String, ClassifyResponse>, hideAnswerQuestionList: MutableList<SelectQuestionBean>): CollectQuestionBuildResult
}
