/*
 * Declares what a screen shown between competition rounds must handle: starting the next round's
 * exercise, a lights animation, status and bubble text, round or knockout promotion lists, a
 * reconnect dialog, countdown ticks, a rank page and titles. An implementing view receives these
 * calls. The interface keeps no state and sets no call order.
 */
package com.xh.abrustu.englishword.competition.view

import androidx.annotation.ColorRes
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.R
import com.xh.common.base.IBasicView

/**
 * The defaults for textColorResId and whenRequestRankData are declared only here, because Kotlin
 * overrides cannot declare their own defaults, so a call through this type that leaves them out
 * gets white text and false.
 */
interface ICptSettlementView : IBasicView {
    /**
     * 切换到下一轮比赛的答题
     */
    fun nextCptExercise(matchId: String?, roundNum: Int, sceneEndTime: Long, pkId: String?)

    /**
     * 开始灯光动画
     */
    fun startLightsAnim()

    /**
     * 停止灯光动画
     */
    fun stopLightsAnim()

    /**
     * 显示提示结算的文字
     */
    fun setStatusText(statusText: String?, @ColorRes textColorResId: Int = R.color.color_white)

    /**
     * 显示/隐藏 文字气泡布局
     */
    fun setOvertimeVisibility(overtime: Boolean)

    /**
     * 显示晋级页面
     */
    fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse?)

    /**
     * 显示晋级页面（淘汰赛）
     */
    fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: List<MatchRankResponse>)

    /**
     * 请求到最终数据时的回调
     */
    fun onRequestFinish()

    /**
     * 重连
     */
    fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean = false)

    /**
     * 灰化按钮
     */
    fun enableRefresh(enable: Boolean)

    /**
     * 跳转到其他页面的倒计时
     */
    fun onCountdown(secondsRemain: Int)

    /**
     * 5秒钟结束倒计时回调
     */
    fun on5SecondsCountdown(index: Int)

    /**
     * 显示排位页面
     */
    fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?)

    /**
     * 显示重新获取题目的弹框
     */
    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)

    /**
     * 显示标题信息
     */
    fun setTitles(roundIndexText: String, roundName: String, matchName: String)
}
