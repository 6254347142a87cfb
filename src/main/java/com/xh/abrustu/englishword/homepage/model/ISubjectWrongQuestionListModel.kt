package com.xh.abrustu.englishword.homepage.model

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.WrongQuestionFilterBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager

/**
 * 错题记录的列表页面Model层定义
 */
interface ISubjectWrongQuestionListModel {

    /**
     * 根据试题ID查询试题
     */
    fun queryQuestionById(questionId: String): QuestionBean?

    /**
     * 发起收藏请求
     */
    fun postCollectTopic(
        collectType: Int,
        questionId: String,
        sourceBookId: String?,
        httpCallBack: RequestCallBack.HttpCallBack?
    )

    /**
     * 加载讲解
     */
    fun downloadLecture(lectureUrl: String, listener: ResourceDownloadManager.OnDownLectureFileListener)

    /**
     * 获取标签列表
     */
    fun loadTagListByQuestionId(questionId: String): MutableList<TagRelationBean>


    /**
     * 拉取错题本列表
     */
    fun requestWrongQuestionData(
        subjectId: Int,
        filterBean: WrongQuestionFilterBean?,
        listener: AbstractOnApiListener<WrongTopicBean>
    )

    /**
     * 保存待讲授的试题
     */
    fun saveQuestionToBeImparted(questionBean: QuestionBean?)
}
