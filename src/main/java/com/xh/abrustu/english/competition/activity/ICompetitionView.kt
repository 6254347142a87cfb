/*
 * Callbacks a competition screen implements to receive its competitions, round and scene numbers,
 * and title.
 */
package com.xh.abrustu.english.competition.activity

import com.xh.abrustu.english.competition.bean.Competition
import com.xh.common.base.IBasicView

interface ICompetitionView :IBasicView {
    fun refreshUI(competitions: MutableList<Competition>, roundn: Int,scenen:Int)
    fun refreshTitle(title:String)
}
