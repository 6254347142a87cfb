/*
 * Declares the callbacks a paged wrong-question list view offers its presenter. These cover
 * request start and end markers, first-page and appended question lists with load-more control,
 * and knowledge-point UI toggling. They also cover a floating listening player, collect-state
 * updates and a jump to the micro-lecture player.
 */
package com.xh.abrustu.biology.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

/**
 * setNewData and addData accept null lists, so implementations have to cope with a missing page.
 */
interface ISubjectWrongQuestionListView : IBasicView {
    /** 请求开始 */
    fun onRequestStart()

    /**
     * 设置新数据
     *
     * @param questionBeanList 数据
     * @param enableLoadMore
     */
    fun setNewData(questionBeanList: MutableList<QuestionBean>?, enableLoadMore: Boolean)

    /**
     * 添加数据
     *
     * @param questionBeanList
     */
    fun addData(questionBeanList: MutableList<QuestionBean>?)

    /**
     * 设置知识点的时候UI隐藏
     *
     */
    fun setKnowledgeUIControl(isKnowledgeSubject: Boolean)

    /**
     * 请求结束
     */
    fun onRequestEnd()

    /**
     * 加载下一页数据请求失败
     */
    fun onLoadMoreFailed()

    /**
     * 显示听力浮动播放器
     */
    fun showListeningPlayer(localPath: String)

    /**
     * 关闭听力播放器
     */
    fun closeListeningPlayer()

    /**
     * 停止听力播放器
     */
    fun stopListeningPlayer()

    /**
     * 听力是否正在播放
     */
    fun isListeningPlaying(): Boolean
    /**
     * 通知更新收藏状态
     * @param questionBean
     */
    fun notifyQuestionCollectType(questionBean: QuestionBean)

    /**
     * 跳转到微课播放器界面
     */
    fun jumpMicroPlayer(localPath: String, lectureId: String?)
}
