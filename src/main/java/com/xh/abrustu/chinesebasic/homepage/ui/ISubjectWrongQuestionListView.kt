/*
 * View contract for a paged wrong-question list. It covers data and paging callbacks, request
 * start and end markers, and a knowledge-subject UI switch. It also controls an inline listening
 * player and a jump to a micro player.
 */
package com.xh.abrustu.chinesebasic.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface ISubjectWrongQuestionListView : IBasicView {
    fun setNewData(questionBeanList: List<QuestionBean>?, enableLoadMore: Boolean)
    fun addData(questionBeanList: List<QuestionBean>?)
    fun onLoadMoreFailed()
    fun notifyQuestionCollectType(questionBean: QuestionBean)
    fun setKnowledgeUIControl(isKnowledgeSubject: Boolean)
    fun onRequestStart()
    fun onRequestEnd()
    fun stopListeningPlayer()
    fun showListeningPlayer(localPath: String)
    fun isListeningPlaying(): Boolean
    fun closeListeningPlayer()
    fun jumpMicroPlayer(localPath: String, lectureId: String?)
}
