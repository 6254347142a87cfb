/*
 * Declares the view contract for a paged wrong-question list. It covers first and appended pages
 * with nullable entries, request start and end, load-more failure and collect-state callbacks. It
 * also covers a listening player, micro-lecture jumps and a switch to a knowledge-point layout.
 */
package com.xh.abrustu.english.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface ISubjectWrongQuestionListView : IBasicView {

    fun setNewData(questionBeanList: List<QuestionBean?>?, enableLoadMore: Boolean)

    fun addData(questionBeanList: List<QuestionBean?>?)

    fun onRequestStart()

    fun onRequestEnd()

    fun onLoadMoreFailed()

    // 题目收藏和取消收藏后继续去父界面回调
    fun notifyQuestionCollectType(questionBean: QuestionBean)

    fun showListeningPlayer(localPath: String)

    fun stopListeningPlayer()

    fun jumpMicroPlayer(localPath: String, lectureId: String?)

    fun isListeningPlaying(): Boolean

    fun closeListeningPlayer()

    /**
     * 更改为知识点科目相关的UI显示
     */
    fun setKnowledgeUIControl(isKnowledgeSubject: Boolean)
}
