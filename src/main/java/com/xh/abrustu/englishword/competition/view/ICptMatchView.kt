package com.xh.abrustu.englishword.competition.view

import com.xh.common.base.IBasicView
import com.xh.common.pk.CompetitionGameBean

/**
 * The presenter drives queueing, countdowns, the lights animation and the question flow of the
 * match screen through these calls.
 */
interface ICptMatchView : IBasicView{
    /**
     * 设置标题和副标题中 名称。
     * @param roundIndexText 当前 “<timeStr>第N轮”  的文字描述。
     * @param roundName  当前轮次名称
     * @param matchName 学科名称
     */
    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    /**
     * 是否允许退出赛事。
     * @param enable 是否允许
     */
    fun setEnableExit(enable : Boolean)

    /**
     * 入队倒计时
     * @param remainSecond 入队剩余读秒时间
     */
    fun onQueueUpCountdown(remainSecond: Int)

    /**
     * 5秒倒计时
     * @param index 当前读秒
     */
    fun on5SecondsCountdown(index : Int)

    /**
     * 入队失败
     * @param matchStartTime 下次开赛时间
     */
    fun onQueueUpFailure(matchStartTime:Long)

    /**
     * 入队HTTP请求失败
     */
    fun onQueueUpHttpFail(httpFailedMsg:String?)

    /**
     * 开始红绿灯动画
     */
    fun startLightsAnim()

    /**
     * 停止红绿灯动画
     */
    fun stopLightsAnim()

    /**
     * 显示对手信息
     * @param competitionGameBean 对手信息
     */
    fun showOpponentInfo(competitionGameBean: CompetitionGameBean)

    /**
     * 切换到比赛界面
     */
    fun setToMatchUI()

    /**
     * 设置状态文字
     */
    fun setStatusText(statusText:String)

    /**
     * 弹出  重连网络dialog
     */
    fun showReconnectDialog(badNetwork:Boolean = false)

    /**
     * 开始下一道赛题
     */
    fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?,
                                                      pkId: String?)

    /**
     * Dialog asking to select a question again, with hint1Text and hint2Text as its two hint
     * lines.
     */
    fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String)

    /**
     * Dialog asking to fetch the question content again, with the same two hint lines.
     */
    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)


}
