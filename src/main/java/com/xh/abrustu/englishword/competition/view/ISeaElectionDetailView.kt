/*
 * Defines the view side of a match detail screen: match time and title, a book list refreshed by
 * selected position, a summary with flags for poster and commitment buttons, the correct rate and
 * a poster. It has one setter per match state: before start, starting soon, ongoing with an
 * integral, time ended and round ended.
 */
package com.xh.abrustu.englishword.competition.view

import com.xh.abrustu.englishword.competition.bean.BookInfo
import com.xh.abrustu.englishword.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView

/**
 * Nothing here orders the status setters, so an implementation may receive any of them in any
 * sequence.
 */
interface ISeaElectionDetailView : IBasicView {

    /**
     * 设置比赛时间
     */
    fun setMatchTime(timeIntervalString: String, time1: String, time2: String)

    /**
     * 设置左上角的题目
     */
    fun setTitle(matchName: String?, subTitle: String)

    /**
     * 填充课文列表
     */
    fun setBookInfoList(bookInfoList: MutableList<BookInfo>)

    /**
     * 刷新课文选择框
     * @param selectedPosition 选择后的课文位置
     */
    fun notifyBookList(selectedPosition: Int)

    /**
     * 绑定比赛概要信息
     */
    fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean)

    /**
     * 设置当前的正确率
     */
    fun setCorrectRate(correctRate: String?)

    /**
     * 显示比赛倒计时
     */
    fun setMatchStatusBeforeStart(countdownTimeText: String)

    /**
     * 显示比赛状态
     */
    fun setMatchStatusOngoing(integral: Int)

    /**
     * 显示比赛时间已结束
     */
    fun showMatchTimeEnd()

    /**
     * 根据海报时间展示海报的信息
     */
    fun showPoster(poster: MatchPosterResponse)

    /**
     * 即将开始的比赛显示
     */
    fun setMatchStatusStartSoon(countdownTimeText: String)

    /**
     * 本轮比赛结束
     */
    fun setMatchStatusEnd()
}
