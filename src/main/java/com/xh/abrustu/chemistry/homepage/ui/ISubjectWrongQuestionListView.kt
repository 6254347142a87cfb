/*
 * View contract for a paged wrong-question list. It also controls an audio listening player, opens
 * a micro-lecture player from a local path, and updates one question's collect type.
 */
package com.xh.abrustu.chemistry.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface ISubjectWrongQuestionListView : IBasicView {

    fun showListeningPlayer(localPath: String)

    fun closeListeningPlayer()

    fun stopListeningPlayer()

    fun isListeningPlaying() : Boolean

    fun onRequestStart()

    fun onRequestEnd()

    fun onLoadMoreFailed()

    fun setKnowledgeUIControl(isKnowledgeSubject: Boolean)

    /**
     * The list may be null; enableLoadMore says whether further pages can be requested.
     */
    fun setNewData(questionBeanList: MutableList<QuestionBean>?, enableLoadMore: Boolean)

    fun addData(questionBeanList: List<QuestionBean>?)

    fun jumpMicroPlayer(localPath: String, lectureId: String?)

    fun notifyQuestionCollectType(questionBean: QuestionBean)
}
