/*
 * Like the paged wrong-question contract but without paging: one setNewData call, a title chosen
 * by index, and a lectureId that cannot be null.
 */
package com.xh.abrustu.chemistry.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionView : IBasicView {

    fun showListeningPlayer(localPath: String)

    fun closeListeningPlayer()

    fun stopListeningPlayer()

    fun isListeningPlaying() : Boolean

    fun setMainTitle(index: Int)

    fun setNewData(questionBeanList: MutableList<QuestionBean>)

    fun jumpMicroPlayer(localPath: String, lectureId: String)

    fun notifyQuestionCollectType(questionBean: QuestionBean)
}
