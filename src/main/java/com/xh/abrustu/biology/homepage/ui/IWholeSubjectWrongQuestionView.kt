/*
 * Declares the callbacks for a single wrong-question list with no paging: one setNewData,
 * collect-state refresh, listening player control, micro-lecture navigation and a main title
 * chosen by index. Unlike the paged list view, the audio path and the lecture id may be null here.
 */
package com.xh.abrustu.biology.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionView : IBasicView {
    /**
     * 设置新数据
     * @param questionBeanList 数据
     */
    fun setNewData(questionBeanList: MutableList<QuestionBean>)

    /**
     * 更新收藏状态
     * @param questionBean
     */
    fun notifyQuestionCollectType(questionBean: QuestionBean)

    /**
     * 显示听力浮动播放器
     */
    fun showListeningPlayer(localPath: String?)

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
     * 跳转到微课播放器界面
     */
    fun jumpMicroPlayer(localPath: String?, lectureId: String?)
    /**
     * mainTitle
     *
     * @param index
     */
    fun setMainTitle(index: Int)
}
