/*
 * Lets a match detail screen's presenter refresh it, select an index, fill header texts, rank and
 * poster, switch to competition or advancement display, bind a match with a time and show a
 * poster.
 */
package com.xh.abrustu.chemistry.competition.activity

import com.xh.abrustu.chemistry.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchDetailView : IBasicView {
    fun notifyRefresh()
    fun setIndex(index: Int)
    fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean)
    fun showCompetition()
    fun showAdvance(value: Int, isReward: Boolean)
    fun setMatch(match: PKMatch, time: Long)
    fun showPoster(posterResponse: MatchPosterResponse)

}
