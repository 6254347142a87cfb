/*
 * Declares the operations behind a subject's wrong-question list: a filtered request for wrong
 * topics, changing a question's collection state, downloading a lecture file, and looking up tags
 * and questions by question id. Requests and downloads report through listeners, while lookups
 * return values, and queryQuestionById may return null.
 */
package com.xh.abrustu.physics.homepage.model

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.WrongQuestionFilterBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager

interface ISubjectWrongQuestionListModel {
    fun requestWrongQuestionData(
        subjectId: Int,
        filterBean: WrongQuestionFilterBean,
        requestApiListener: AbstractOnApiListener<WrongTopicBean>,
    )
    /**
     * isCollection is passed as an Int, and the question is named by its unique code together with
     * its source book uuid.
     */
    fun postCollectTopic(isCollection: Int, questionUniqueCode: String, sourceBookUuid: String, listener: RequestCallBack.HttpCallBack)
    fun downloadLecture(mediaUrl: String, listener: ResourceDownloadManager.OnDownLectureFileListener)
    fun loadTagListByQuestionId(questionId: String): List<TagRelationBean>
    fun saveQuestionToBeImparted(questionBean: QuestionBean)
    fun queryQuestionById(questionId: String): QuestionBean?
}
