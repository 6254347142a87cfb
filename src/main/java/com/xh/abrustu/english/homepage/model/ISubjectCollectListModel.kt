/*
 * Declares the collect-list model: init takes topic IDs and a subject ID, a paged query delivers
 * questions through a lambda, and a builder combines them with a type map into a
 * CollectQuestionBuildResult.
 */
package com.xh.abrustu.english.homepage.model

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult
import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.common.db.tableBean.StudentCollectQuestionBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.helper.CollectSelectionsBean
import java.util.HashMap
import java.util.HashSet

interface ISubjectCollectListModel {
    fun init(topicDoingList: HashSet<String>, subjectId: Int)

    /**
     * The filter comes from selectionsBean, and results arrive via the lambda rather than a return
     * value.
     */
    fun queryCollectQuestions(page: Int, pageSize: Int, selectionsBean: CollectSelectionsBean, callback: (List<StudentCollectQuestionBean>) -> Unit)

    /**
     * 构建成处理包含选中题目后的
     */
    fun buildCollectQuestionBeanList(curIndex:Int, collectListData:List<StudentCollectQuestionBean>, collectTypeMap:HashMap<String, ClassifyResponse>, hideAnswerQuestionList:List<SelectQuestionBean>): CollectQuestionBuildResult
}
