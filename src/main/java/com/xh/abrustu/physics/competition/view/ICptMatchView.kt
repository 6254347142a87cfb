package com.xh.abrustu.physics.competition.view

import com.xh.common.base.IBasicView
import com.xh.common.pk.CompetitionGameBean

/** 淘汰赛 - 开始匹配页面 View */
interface ICptMatchView : IBasicView {

    /** 设置描述文字(比赛名称\场次序号) */
    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    /** 设置匹配中状态描述文字 */
    fun setStatusText(statusText: String)

    /** 匹配队列倒计时 */
    fun onQueueUpCountdown(countdown: Int)

    /** 匹配队列超时失败 */
    fun onQueueUpFailure(matchStartTime: Long)

    /** 匹配队列Http调用异常 */
    fun onQueueUpHttpFail(httpFailedMsg: String?)

    /**
     * 匹配成功5秒倒计时 刷新倒计时文字
     * @param index 当前倒计时
     */
    fun on5SecondsCountdown(index: Int)

    /** 隐藏排队页面开始比赛 */
    fun setToMatchUI()

    /** 显示对手信息 */
    fun showOpponentInfo(competitionGameBean: CompetitionGameBean)

    /** 开始灯光跑马动画 */
    fun startLightsAnim()

    /** 停止灯光跑马动画 */
    fun stopLightsAnim()

    /** 重新获取题目内容弹框 */
    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)

    /** 重新选题弹框 */
    fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String)

    /** 重连弹框 */
    fun showReconnectDialog(badNetwork: Boolean)

    /**
     * 获取下一题信息
     * @param matchId      当前比赛ID
     * @param pattern      比赛模式
     * @param sceneEndTime 场次结束时间
     * @param pkId         PK的ID
     */
    fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?)

    /** 禁用\解锁退出按钮 */
    fun setEnableExit(enable: Boolean)
}
