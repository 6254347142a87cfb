/*
 * Contract for a view that renders a list of competitions with round and scene numbers, and a
 * title.
 */
package com.xh.abrustu.chinese.competition.activity

import com.xh.abrustu.chinese.competition.bean.Competition
import com.xh.common.base.IBasicView

interface ICompetitionView : IBasicView {

    fun refreshUI(competitions: List<Competition>, roundn: Int, scenen: Int);

    fun refreshTitle(title: String);
}
