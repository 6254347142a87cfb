/*
 * Declares the collected-question list model: it is given a set of topic ids and a subject id,
 * then queried page by page with selection filters, and fetched rows are turned into a build
 * result.
 */
package com.xh.abrustu.physics.homepage.model

import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult
import com.xh.common.db.tableBean.StudentCollectQuestionBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.helper.CollectSelectionsBean
import java.util.HashMap
import java.util.HashSet

interface ISubjectCollectListModel {

    fun init(topicDoingList: HashSet<String>, subjectId: Int)

    /**
     * Rows arrive through a lambda rather than a return value.
     */
    fun queryCollectQuestions(
        page: Int,
        pageSize: Int,
        selectionsBean: CollectSelectionsBean,
        callback: (List<StudentCollectQuestionBean>) -> Unit,
    )

    /**
     * Combines the rows with a String-keyed collect-type map and a list of hidden-answer
     * questions, starting from curIndex.
     */
    fun buildCollectQuestionBeanList(
        curIndex: Int,
        collectListData: List<StudentCollectQuestionBean>,
        collectTypeMap: HashMap<String, ClassifyResponse>,
        hideAnswerQuestionList: List<SelectQuestionBean>,
    ): CollectQuestionBuildResult

}
