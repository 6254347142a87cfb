/*
 * Declares wrong-question operations for one subject: a filtered list request reported to a
 * listener, collecting or uncollecting a question over HTTP, local question and tag lookups by id,
 * lecture file download, and saving a question bean.
 */
package com.xh.abrustu.chinese.homepage.model

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.WrongQuestionFilterBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager

interface ISubjectWrongQuestionListModel {
    /**
     * 查询错题列表
     *
     * @param subjectId
     * @param filterBean
     * @param listener
     */
    fun requestWrongQuestionData(
        subjectId: Int,
        filterBean: WrongQuestionFilterBean?,
        listener: AbstractOnApiListener<WrongTopicBean?>
    )

    /**
     * 收藏或取消收藏题目
     *
     * @param collectType
     * @param questionId
     * @param httpCallBack
     */
    fun postCollectTopic(
        collectType: Int,
        questionId: String,
        sourceBookId: String,
        httpCallBack: RequestCallBack.HttpCallBack
    )

    /**
     * The result is nullable, so callers must handle a question that is not found.
     */
    fun queryQuestionById(questionId: String): QuestionBean?

    fun downloadLecture(
        lectureUrl: String,
        listener: ResourceDownloadManager.OnDownLectureFileListener
    )

    /**
     * The list itself is non-null, but its elements may be null.
     */
    fun loadTagListByQuestionId(questionId: String): List<TagRelationBean?>

    fun saveQuestionToBeImparted(questionBean: QuestionBean)
}
