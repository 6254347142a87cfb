/*
 * Defines the view side of a whole-subject wrong-question page: the list arrives in one call, the
 * title is set by index, and the view drives micro-lecture and listening playback and
 * collect-state updates.
 */
package com.xh.abrustu.physics.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

/**
 * Description： 整科错题页面view
 */
interface IWholeSubjectWrongQuestionView : IBasicView {

    fun setMainTitle(index: Int)

    /**设置新的数据*/
    fun setNewData(questionBeanList: List<QuestionBean>)

    fun jumpMicroPlayer(localPath: String?, lectureId: String?)

    fun notifyQuestionCollectType(questionBean: QuestionBean)

    fun showListeningPlayer(localPath: String)

    fun isListeningPlaying(): Boolean
    fun closeListeningPlayer()
    fun stopListeningPlayer()

}
