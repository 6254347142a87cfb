/*
 * Declares the model behind the wrong-question list. It combines a filtered request for a
 * subject's wrong-question data, reported through an API listener, with database lookups of a
 * question and its tags by ID that may return null. It also covers posting a collect with a type
 * and source book, saving a to-be-explained record, and downloading lectures.
 */
package com.xh.abrustu.chinesebasic.homepage.model

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.WrongQuestionFilterBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager

/**
 * 描述：专项列表HomepageModel
 */
interface ISubjectWrongQuestionListModel {
    // 请求专项列表数据
    fun requestWrongQuestionData(subjectId: Int, filterBean: WrongQuestionFilterBean,
                                 listener: AbstractOnApiListener<WrongTopicBean>)

    //数据库根据题目ID查询标签列表
    fun loadTagListByQuestionId(questionId: String): List<TagRelationBean>?
    //数据库根据题目ID查询题目详情
    fun queryQuestionById(questionId: String): QuestionBean?
    /**
     * 收藏
     */
    fun postCollectTopic(collectType: Int, questionId: String, sourceBookId: String, httpCallBack: RequestCallBack.HttpCallBack)
    /**
     * 添加待讲记录
     */
    fun saveQuestionToBeImparted(questionBean: QuestionBean?)

    /**
     * Results arrive through the download listener, not a return value.
     */
    fun downloadLecture(lectureUrl: String, listener: ResourceDownloadManager.OnDownLectureFileListener)
}
