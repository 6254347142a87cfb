/*
 * Declares the model for the collected-question list. queryCollectQuestions fetches one page of
 * collected questions matching a selection filter and hands them to a Kotlin callback rather than
 * returning them. buildCollectQuestionBeanList then turns such a list into a build result, using a
 * map from collect-type key to a nullable classification and a mutable list of hide-answer
 * questions.
 */
package com.xh.abrustu.chinesebasic.homepage.model

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult
import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.common.db.tableBean.StudentCollectQuestionBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.helper.CollectSelectionsBean
import java.util.HashMap
import java.util.HashSet

interface ISubjectCollectListModel {
    //构建收藏题目列表
    fun buildCollectQuestionBeanList(curIndex: Int, collectListData: List<StudentCollectQuestionBean>,
                                     collectTypeMap: HashMap<String, ClassifyResponse?>,
                                     hideAnswerQuestionList: MutableList<SelectQuestionBean>): CollectQuestionBuildResult

    /**
     * Receives a set of topic ID strings and a subject ID; the interface imposes no order of
     * calls.
     */
    fun init(topicDoingList: HashSet<String>, subjectId: Int)

    //请求 收藏 题目列表（本地或者后台）
    fun queryCollectQuestions(page: Int, pageSize: Int, selectionsBean: CollectSelectionsBean,
                              callback: (List<StudentCollectQuestionBean>) -> Unit)
}
