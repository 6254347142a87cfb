/*
 * Declares the wrong-question list model: local question and tag lookups, a save, and asynchronous
 * calls for collecting, filtered wrong-question data and lecture downloads, each reporting through
 * a listener or callback.
 */
package com.xh.abrustu.english.homepage.model

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.WrongQuestionFilterBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager

interface ISubjectWrongQuestionListModel {
    /**
     * The return is nullable, so callers must handle a question that is not found.
     */
    fun queryQuestionById(questionId: String): QuestionBean?

    fun postCollectTopic(collectType: Int, questionId: String, sourceBookId: String, httpCallBack: RequestCallBack.HttpCallBack)

    fun saveQuestionToBeImparted(questionBean: QuestionBean)

    fun loadTagListByQuestionId(questionId: String): List<TagRelationBean>

    /**
     * The filter conditions travel in a WrongQuestionFilterBean.
     */
    fun requestWrongQuestionData(subjectId: Int, filterBean: WrongQuestionFilterBean,
                                 listener: AbstractOnApiListener<WrongTopicBean>)

    fun downloadLecture(lectureUrl: String, listener: ResourceDownloadManager.OnDownLectureFileListener)
}
