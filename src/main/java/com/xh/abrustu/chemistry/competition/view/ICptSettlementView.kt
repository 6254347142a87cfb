/*
 * Declares what a competition settlement screen must show: round titles and status text, an
 * overtime marker, a lantern animation that is started and stopped, round or knockout rank lists,
 * countdowns and reconnect or re-fetch dialogs. startMatchRank takes the match id, round number
 * and pattern that lead to the rank data, and enableRefresh states whether question refresh is
 * allowed, which per the comments depends on the game info having been fetched.
 */
package com.xh.abrustu.chemistry.competition.view

import androidx.annotation.ColorRes
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.R
import com.xh.common.base.IBasicView

/**
 * @describe : 比赛结算页
 */
interface ICptSettlementView : IBasicView {

    /**
     * @describe : 设置标题
     * @param roundIndexText 比赛轮次，如第一轮 顺德赛区
     */
    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    /**
     * The text colour is a colour resource id and defaults to R.color.color_white when the caller
     * leaves it out.
     */
    fun setStatusText(statusText: String, @ColorRes textColorResId: Int =R.color.color_white )

    /**
     * @describe : 设置是否显示加时状态
     */
    fun setOvertimeVisibility(overtime: Boolean)


    /**
     * @describe : 显示灯笼摇动动画
     */
    fun startLightsAnim()

    /**
     * @describe : 停止灯笼摇动动画
     */
    fun stopLightsAnim()


    /**
     * @describe : 显示重新拉取题干内容提示弹框
     */
    fun showReGetQuestionContentDialog(hint1Text: String,hint2Text:String)

    /**
     * @describe : 获取结算界面的具体信息
     */
    fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?)


    /**
     * @describe : 显示排名列表
     */
    fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse)

    /**
     * @describe : 显示排名列表
     */
    fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: MutableList<MatchRankResponse>)

    /**
     * @describe : 是否拉取了小局信息,拉取了小局信息,才会允许刷新题目
     */
    fun enableRefresh(enable: Boolean)


    /**
     * Unlike startMatchRank, the match id and round number here are non-null, so a caller must
     * already hold them.
     */
    fun nextCptExercise(matchId: String, roundNum: Int, sceneEndTime: Long, pkId: String)

    /**
     * @describe   : 显示倒数
     */
    fun on5SecondsCountdown(index: Int)

    /**
     * Takes the remaining seconds, where on5SecondsCountdown takes an index.
     */
    fun onCountdown(secondsRemain: Int)

    fun onRequestFinish()

    /**
     * whenRequestRankData defaults to false, so only callers that fail while fetching rank data
     * have to pass it.
     */
    fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean = false)

}
