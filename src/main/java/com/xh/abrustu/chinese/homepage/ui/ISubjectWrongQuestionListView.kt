/*
 * View contract for a paged wrong-question list that also drives a listening audio player and
 * micro-lecture jumps. onRequestStart and onRequestEnd bracket each network request, and
 * setNewData also says whether load more stays enabled.
 */
package com.xh.abrustu.chinese.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface ISubjectWrongQuestionListView : IBasicView {

    /**
     * 设置刷新结束
     */
    fun onRequestEnd()

    /**
     * 加载失败
     */
    fun onLoadMoreFailed()

    /**
     * 设置数据
     */
    fun setNewData(questionBeanList: List<QuestionBean>?, enableLoadMore: Boolean)

    /**
     * 添加数据
     */
    fun addData(questionBeanList: List<QuestionBean>?)

    /**
     * 是否处于加载网络数据状态防止多次加载数据
     */
    fun onRequestStart()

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

    /**
     * Reports whether the listening player is currently playing.
     */
    fun isListeningPlaying(): Boolean

    /**
     * 跳转微课播放
     * @param localPath mp3地址
     * @param lectureId 微课id
     */
    fun jumpMicroPlayer(localPath: String, lectureId: String?)

    /**
     * 多知识点学科特需处理
     */
    fun setKnowledgeUIControl(isKnowledgeSubject: Boolean)

    /**
     * Updates the shown collect type of one question after it changes.
     */
    fun notifyQuestionCollectType(questionBean: QuestionBean)
}
