/*
 * Screen contract that sets a title and redraws a competition list with round and scene numbers.
 */
package com.xh.abrustu.physics.competition.activity

import com.xh.abrustu.physics.competition.bean.Competition
import com.xh.common.base.IBasicView

interface ICompetitionView : IBasicView {
    fun refreshTitle(title: String)
    fun refreshUI(competitions: MutableList<Competition>, roundn: Int, scenen: Int)
}
