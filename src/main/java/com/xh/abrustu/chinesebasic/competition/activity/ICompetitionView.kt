/*
 * View contract that receives competition lists together with round and scene numbers, plus a
 * title string.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import com.xh.abrustu.chinesebasic.competition.bean.Competition
import com.xh.common.base.IBasicView

interface ICompetitionView : IBasicView {

	fun refreshUI(competitions: List<Competition>, roundn: Int, scenen: Int)

	fun refreshTitle(title: String)
}
