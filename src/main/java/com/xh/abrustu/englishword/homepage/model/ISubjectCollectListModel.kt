/*
 * Declares the model behind the collected-question list: init takes a set of question IDs and a
 * subject ID, queryCollectQuestions delivers one page of collected questions to a Kotlin callback,
 * and buildCollectQuestionBeanList regroups a list into a CollectQuestionBuildResult.
 */
package com.xh.abrustu.englishword.homepage.model

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult
import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.common.db.tableBean.StudentCollectQuestionBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.helper.CollectSelectionsBean

import java.util.HashMap
import java.util.HashSet

interface ISubjectCollectListModel {

    /**
     *  修改收藏试题类型的时候，需要重新构造当前收藏列表 试题数据 类型是chapter CollectQuestionBean
     */
    fun buildCollectQuestionBeanList(
        curIndex: Int,
        collectListData: List<StudentCollectQuestionBean?>,
        collectTypeMap: HashMap<String, ClassifyResponse?>?,
        hideAnswerQuestionList: List<SelectQuestionBean?>?
    ): CollectQuestionBuildResult


    /**
     * The set is a mutable java.util.HashSet that may hold null IDs.
     */
    fun init(topicDoingList: HashSet<String?>, subjectId:Int)

    /**
     * 获取收藏的题库数据
     */
    fun queryCollectQuestions(page: Int, pageSize: Int, selectionsBean: CollectSelectionsBean?, callback:(List<StudentCollectQuestionBean?>)->Unit)
}
