/*
 * Callbacks a match detail screen implements: receive the match record, refresh, move to a
 * position, redraw its texts, rank and poster link, and show the competition, advancement or
 * poster.
 */
package com.xh.abrustu.englishword.competition.activity

import com.xh.abrustu.englishword.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

/**
 * @describe: 竞赛详情View
 */
interface IMatchDetailView : IBasicView {
    fun setMatch(match: PKMatch, check: Long)
    fun notifyRefresh()
    fun showCompetition()
    fun setIndex(position: Int)
    fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean)
    fun showAdvance(position: Int, current: Boolean)
    fun showPoster(poster: MatchPosterResponse)
}
