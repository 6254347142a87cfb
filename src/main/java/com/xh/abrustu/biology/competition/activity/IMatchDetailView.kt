/*
 * Callback contract for a match-detail screen, fed match data, posters and navigation events.
 */
package com.xh.abrustu.biology.competition.activity

import com.xh.abrustu.biology.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchDetailView : IBasicView {
    /**
     * The end time and poster may be null; lateJoin is passed through as given.
     */
    fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean)
    fun setIndex(position:Int)
    /**
     * Hands over the match together with a separate Long value.
     */
    fun setMatch(match: PKMatch, check: Long)
    fun notifyRefresh()
    fun showAdvance(position:Int,current:Boolean)
    fun showCompetition()
    fun showPoster(poster: MatchPosterResponse)
}
