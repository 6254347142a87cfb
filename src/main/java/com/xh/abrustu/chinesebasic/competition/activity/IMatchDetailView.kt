/*
 * View contract for a match detail screen. It receives a poster, the match with a check value, an
 * index and an advance level with its enabled flag, plus a refresh carrying start and end text,
 * rank and flags.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import com.xh.abrustu.chinesebasic.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchDetailView : IBasicView {

	fun showPoster(poster: MatchPosterResponse)

	fun setMatch(match: PKMatch, check: Long)

	fun setIndex(index: Int)

	fun notifyRefresh()

	fun showCompetition()

	fun showAdvance(level: Int, enable: Boolean)

	fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean)

}
