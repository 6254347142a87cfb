/*
 * Callbacks a competition screen implements to show a competition list and title.
 */
package com.xh.abrustu.math.competition.activity

import com.xh.abrustu.math.competition.bean.Competition
import com.xh.common.base.IBasicView

interface ICompetitionView :IBasicView{
    fun refreshUI(competitions:List<Competition>, roundn:Int, scenen:Int)

    fun refreshTitle(title:String)
}
