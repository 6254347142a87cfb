package com.xh.abrustu.english.competition.view

import com.xh.common.base.IBasicView

/**
 * @Description 积分赛榜单 View
 */
interface ICptPointRaceRankListView : IBasicView {
}
