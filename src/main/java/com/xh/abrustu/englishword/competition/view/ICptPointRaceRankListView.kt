package com.xh.abrustu.englishword.competition.view

import com.xh.common.base.IBasicView

/**
 * 排行榜View
 */
interface ICptPointRaceRankListView : IBasicView
