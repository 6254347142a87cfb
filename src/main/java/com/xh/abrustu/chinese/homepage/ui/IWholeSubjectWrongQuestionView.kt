/*
 * View contract for showing a whole subject's wrong questions in one data set with no paging. It
 * covers the listening player controls, micro-lecture jumps, collect-type refresh and a main title
 * chosen by index.
 */
package com.xh.abrustu.chinese.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionView : IBasicView {

    /**
     * 设置数据
     */
    fun setNewData(questionBeanList: MutableList<QuestionBean>)

    /**
     * 显示听力播放控制器
     */
    fun showListeningPlayer(localPath: String)

    /**
     * 关闭听力播放器
     */
    fun closeListeningPlayer()

    /**
     * 暂停听力播放
     */
    fun stopListeningPlayer()

    fun isListeningPlaying(): Boolean

    /**
     * 跳转微课播放
     * @param localPath mp3地址
     * @param lectureId 微课id
     */
    fun jumpMicroPlayer(localPath: String, lectureId: String)

    /**
     * Unlike the paged list view's version, this takes a nullable question.
     */
    fun notifyQuestionCollectType(questionBean: QuestionBean?)

    fun setMainTitle(index: Int)
}
