/*
 * Declares what a sea-election (海选) detail screen must show: title and match time, summary texts
 * with flags for the poster and commitment buttons, a correct rate, one of four match states, a
 * poster, and a book list whose selection is redrawn by position.
 */
package com.xh.abrustu.chemistry.competition.view

import com.xh.abrustu.chemistry.competition.bean.BookInfo
import com.xh.abrustu.chemistry.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView

interface ISeaElectionDetailView : IBasicView {

    fun setTitle(matchName: String?, subTitle: String)

    fun setMatchTime(timeIntervalString: String, time1: String, time2: String)

    /**
     * @describe : 显示海选赛的各类描述信息
     * @param qualificationString 比赛资格
     * @param rewardString 比赛奖励
     * @param matchDescribe 比赛详情描述
     * @param matchRule 比赛规则
     */
    fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean)


    /**
     * @describe : 请求了确切结算时间
     */
    fun showMatchTimeEnd()


    /**
     * correctRate arrives already as text and may be null.
     */
    fun setCorrectRate(correctRate: String?)

    /**
     * @describe   : 显示海选赛各状态
     * @param  countdownTimeText 已经处理好的倒计时
     */
    fun setMatchStatusBeforeStart(countdownTimeText: String)

    /**
     * Like setMatchStatusBeforeStart, this takes countdown text that is already formatted.
     */
    fun setMatchStatusStartSoon(countdownTimeText: String)

    /**
     * The ongoing state carries an integer integral value rather than countdown text.
     */
    fun setMatchStatusOngoing(integral: Int)

    fun setMatchStatusEnd()

    fun showPoster(poster: MatchPosterResponse)

    fun setBookInfoList(bookInfoList: MutableList<BookInfo>)

    /**
     * selectedPosition is an index into the list last passed to setBookInfoList.
     */
    fun notifyBookList(selectedPosition: Int)
}
