/*
 * Contract for the collected-question list: init takes a set of strings and a subject id, queries
 * return one page of collected rows for the given selections through a callback, and the build
 * step turns rows into a result.
 */
package com.xh.abrustu.chemistry.homepage.model

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult
import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.common.db.tableBean.StudentCollectQuestionBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.helper.CollectSelectionsBean

interface ISubjectCollectListModel {
    fun init(topicDoingList: HashSet<String>, subjectId: Int)
    /**
     * The list, map and hidden-answer list are mutable types, so callers should not assume they
     * come back unchanged.
     */
    fun buildCollectQuestionBeanList(
        curIndex: Int,
        collectListData: MutableList<StudentCollectQuestionBean>,
        collectTypeMap: HashMap<String, ClassifyResponse>,
        hideAnswerQuestionList: MutableList<SelectQuestionBean>
    ): CollectQuestionBuildResult
    fun queryCollectQuestions(
        page:Int,
        pageSize:Int,
        selectionsBean: CollectSelectionsBean,
        callback: (List<StudentCollectQuestionBean>) -> Unit
    )
}
