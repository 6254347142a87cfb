/*
 * Callbacks for the competition answering screen: set the title, and redraw from a competition
 * list with round and scene numbers.
 */
package com.xh.abrustu.englishword.competition.activity

import com.xh.abrustu.englishword.competition.bean.Competition
import com.xh.common.base.IBasicView

/**
 * @describe: 竞赛答题
 */
interface ICompetitionView : IBasicView {
    fun refreshTitle(title: String)

    fun refreshUI(competitions: MutableList<Competition>, roundn:Int, scenen: Int)
}
