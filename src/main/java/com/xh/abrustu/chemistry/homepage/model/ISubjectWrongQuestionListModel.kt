/*
 * Contract for the wrong-question list. Questions and their tag relations are looked up by id, a
 * lecture file downloads with a listener, and a question can be saved as to be imparted. Remote
 * calls fetch filtered wrong-question data for a subject and post a collect action.
 */
package com.xh.abrustu.chemistry.homepage.model

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.WrongQuestionFilterBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager

interface ISubjectWrongQuestionListModel {
    /**
     * 根据ID查询题目
     */
    fun queryQuestionById(questionId: String): QuestionBean?
    //获取某个题目知识点列表
    fun loadTagListByQuestionId(questionId: String): List<TagRelationBean?>?

    /**
     * 下载专题文件
     * @param listener
     */
    fun downloadLecture(lectureUrl: String, listener: ResourceDownloadManager.OnDownLectureFileListener)

    /**
     * 保存待传授题目
     * @param questionBean 题目
     */
    fun saveQuestionToBeImparted(questionBean: QuestionBean)

    fun requestWrongQuestionData(
        subjectId: Int,
        filterBean: WrongQuestionFilterBean,
        listener: AbstractOnApiListener<WrongTopicBean?>
    )
    fun postCollectTopic(
        collectType: Int, questionId: String, sourceBookId: String,
        httpCallBack: RequestCallBack.HttpCallBack
    )
}
