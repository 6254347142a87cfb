/*
 * Defines the view side of a subject's paged wrong-question list: requests are bracketed by start
 * and end callbacks, pages load first and then further, and the view opens the micro-lecture
 * player and controls an inline listening player whose state it reports.
 */
package com.xh.abrustu.physics.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

/**
 * Description： 学科错题列表页面view
 */
interface ISubjectWrongQuestionListView : IBasicView {

    fun onRequestStart()

    fun onRequestEnd()

    fun onLoadMoreFailed()

    /**设置第一次列表数据*/
    fun setNewData(questionBeanList: List<QuestionBean>?, enableLoadMore: Boolean)

    /**
     * 添加列表数据
     */
    fun addData(questionBeanList: List<QuestionBean>?)

    fun jumpMicroPlayer(localPath: String, lectureId: String?)

    fun notifyQuestionCollectType(questionBean: QuestionBean)

    fun showListeningPlayer(localPath: String)

    fun isListeningPlaying(): Boolean
    fun closeListeningPlayer()
    fun stopListeningPlayer()
    fun setKnowledgeUIControl(isKnowledgeSubject: Boolean)
}
