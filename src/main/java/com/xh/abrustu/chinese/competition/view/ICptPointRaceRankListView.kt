/*
 * Declares no methods of its own and only extends IBasicView.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.common.base.IBasicView

interface ICptPointRaceRankListView : IBasicView
