/*
 * Declares loading of collected questions page by page, filtered by a selections bean, and the
 * turning of those rows into one build result.
 */
package com.xh.abrustu.chinese.homepage.model

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult
import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.common.db.tableBean.StudentCollectQuestionBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.helper.CollectSelectionsBean

import java.util.HashMap
import java.util.HashSet

interface ISubjectCollectListModel {
    /**
     * 查询收藏题目列表
     */
    fun queryCollectQuestions(
        page: Int,
        pageSize: Int,
        selectionsBean: CollectSelectionsBean,
        callback: (List<StudentCollectQuestionBean?>) -> Unit
    )

    /**
     * Combines raw collect rows, a collect-type map keyed by string and the questions whose
     * answers are hidden, from curIndex, into one result.
     */
    fun buildCollectQuestionBeanList(
        curIndex: Int,
        collectListData: List<StudentCollectQuestionBean?>,
        collectTypeMap: HashMap<String, ClassifyResponse>,
        hideAnswerQuestionList: List<SelectQuestionBean>
    ): CollectQuestionBuildResult

    /**
     * Takes a mutable set of in-progress topic ids together with the subject id.
     */
    fun init(topicDoingList: HashSet<String>, subjectId: Int)
}
