/*
 * View contract for a paged wrong-question list. The presenter replaces or appends questions,
 * reports request start, end and paging failure, toggles the knowledge-subject UI, and controls
 * micro-lecture and listening playback.
 */
package com.xh.abrustu.englishword.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface ISubjectWrongQuestionListView : IBasicView {
   fun setNewData(questionBeanList: List<QuestionBean>?, enableLoadMore: Boolean)
   fun addData(questionBeanList: List<QuestionBean>?)
   fun onRequestStart()
   fun onRequestEnd()
   fun onLoadMoreFailed()
   fun setKnowledgeUIControl(isKnowledgeSubject: Boolean)
   fun jumpMicroPlayer(localPath: String, lectureId: String?)
   fun showListeningPlayer(localPath: String)
   fun closeListeningPlayer()
   fun isListeningPlaying(): Boolean
   fun stopListeningPlayer()
   fun notifyQuestionCollectType(questionBean: QuestionBean)
}
