/*
 * Model contract for a wrong-question list. It pairs synchronous local queries keyed by question
 * id with asynchronous work: posting a collect type, downloading a lecture and requesting filtered
 * wrong-question data. Each asynchronous call reports through its own listener type.
 */
package com.xh.abrustu.biology.homepage.model

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.WrongQuestionFilterBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager

interface ISubjectWrongQuestionListModel {
    /**
     * The return type is non-null, so an implementation must produce a QuestionBean for every id
     * it is given.
     */
    fun queryQuestionById(questionId: String):QuestionBean

    fun loadTagListByQuestionId(questionId:String): List<TagRelationBean>

    fun saveQuestionToBeImparted(questionBean: QuestionBean)

    fun postCollectTopic(collectType: Int, questionId: String, sourceBookId: String, httpCallBack: RequestCallBack.HttpCallBack)

    fun downloadLecture(lectureUrl: String, listener: ResourceDownloadManager.OnDownLectureFileListener)

    fun requestWrongQuestionData(subjectId: Int, filterBean: WrongQuestionFilterBean, listener: AbstractOnApiListener<WrongTopicBean>)
}
