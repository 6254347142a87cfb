/*
 * View contract for an unpaged wrong-question screen. It receives one full list, single-item
 * collect updates, listening-player control and a title index.
 */
package com.xh.abrustu.chinesebasic.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionView : IBasicView {
    fun setNewData(questionBeanList: MutableList<QuestionBean>?)
    fun notifyQuestionCollectType(questionBean: QuestionBean?)
    fun stopListeningPlayer()
    fun showListeningPlayer(localPath: String)
    fun isListeningPlaying(): Boolean
    fun closeListeningPlayer()
    fun jumpMicroPlayer(localPath: String?, lectureId: String?)
    fun setMainTitle(index: Int)
}
