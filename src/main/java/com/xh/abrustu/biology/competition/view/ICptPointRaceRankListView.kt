/*
 * Marker view contract for the point race rank list screen, adding nothing to IBasicView.
 */
package com.xh.abrustu.biology.competition.view

import com.xh.common.base.IBasicView

interface ICptPointRaceRankListView : IBasicView {

}
