/*
 * Callback contract a competition screen implements to receive its list and title.
 */
package com.xh.abrustu.biology.competition.activity

import com.xh.abrustu.biology.competition.bean.Competition
import com.xh.common.base.IBasicView

interface ICompetitionView : IBasicView {
    /**
     * Supplies the competitions together with two round and scene numbers.
     */
    fun refreshUI(competitions: List<Competition>,roundn:Int,scenen:Int)
    fun refreshTitle(title: String)

}
