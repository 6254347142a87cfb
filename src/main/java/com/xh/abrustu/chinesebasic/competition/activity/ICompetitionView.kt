package com.xh.abrustu.chinesebasic.competition.activity

import com.xh.abrustu.chinesebasic.competition.bean.Competition
import com.xh.common.base.IBasicView

/**
 * Callback contract for the competition screen. refreshUI accepts a null competition list.
 */
interface ICompetitionView : IBasicView {

	fun refreshUI(mCompetitions: List<Competition>?, mRoundN: Int, mSelectedScene: Int)

	fun refreshTitle(title: String?)
}
