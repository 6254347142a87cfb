/*
 * Declares the view contract for one unpaged list of wrong questions. It adds listening-player
 * control, micro-lecture jumps, collect-state callbacks to the parent and an indexed main title.
 */
package com.xh.abrustu.english.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

/**
 * 功能描述：未指定版本同时指定科目的错题查看页面接口
 */
interface IWholeSubjectWrongQuestionView : IBasicView {

    fun setNewData(questionBeanList: List<QuestionBean>)

    fun showListeningPlayer(localPath: String)

    fun stopListeningPlayer()

    fun jumpMicroPlayer(localPath: String?, lectureId: String)

    fun isListeningPlaying(): Boolean

    fun closeListeningPlayer()

    // 题目收藏和取消收藏后继续去父界面回调
    fun notifyQuestionCollectType(questionBean: QuestionBean)

    fun setMainTitle(index: Int)
}
