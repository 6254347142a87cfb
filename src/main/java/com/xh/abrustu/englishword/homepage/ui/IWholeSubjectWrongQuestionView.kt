/*
 * View contract for a whole-subject wrong-question screen: setting the list, the main title index,
 * the micro-lecture jump, listening playback with a playing-state property, and collect type
 * updates.
 */
package com.xh.abrustu.englishword.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionView : IBasicView {
    fun setNewData(questionBeanList: List<QuestionBean>?)
    fun jumpMicroPlayer(localPath: String?, lectureId: String?)
    fun showListeningPlayer(localPath: String?)
    fun closeListeningPlayer()
    val isListeningPlaying: Boolean
    fun stopListeningPlayer()
    fun setMainTitle(index: Int)
    fun notifyQuestionCollectType(questionBean: QuestionBean?)
}
