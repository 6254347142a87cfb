/*
 * Lets a presenter redraw a competition screen's rounds for a given index and scene and replace
 * its title.
 */
package com.xh.abrustu.chemistry.competition.activity

import com.xh.abrustu.chemistry.competition.bean.Competition
import com.xh.common.base.IBasicView

interface ICompetitionView : IBasicView {
    /**
     * 刷新ui
     */
    fun refreshUI(roundData: List<Competition>, index: Int, scene: Int)

    /**
     * 修改title
     */
    fun refreshTitle(title: String)
}
