/*
 * View contract for the match screen. It covers titles and status text, dialogs for reconnecting
 * and for re-getting or re-selecting questions, and queue-up failure and countdowns. It also
 * covers a 5-second countdown, the lights animation, moving to the next exercise with its match
 * and pk IDs, enabling exit, and showing the opponent.
 */
package com.xh.abrustu.biology.competition.view

import com.xh.common.base.IBasicView
import com.xh.common.pk.CompetitionGameBean

/**
 * 描述：练习
 */
interface ICptMatchView : IBasicView{
    /**
     * 设置标题
     */
    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)
    /**
     * 设置顶部的提示文字
     */
    fun setStatusText(statusText: String)
    fun showReconnectDialog(badNetwork: Boolean)
    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)
    fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String)
    fun onQueueUpFailure(matchStartTime: Long)
    fun setToMatchUI()

    fun onQueueUpHttpFail(httpFailedMsg: String?)
    fun onQueueUpCountdown(seconds: Int)
    fun on5SecondsCountdown(index: Int)
    //开始灯烛摇动动画
    fun startLightsAnim()

    //停止灯烛摇动动画
    fun stopLightsAnim()

    fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?)
    fun setEnableExit(enable: Boolean)

    fun showOpponentInfo(competitionGameBean: CompetitionGameBean)

}
