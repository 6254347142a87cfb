package com.xh.abrustu.physics.competition.view

import com.xh.common.base.IBasicView

/** 淘汰赛晋级榜单Activity-晋级榜单Fragment-积分赛榜单View */
interface ICptPointRaceRankListView : IBasicView
