/*
 * Marker contract for a history promotion rank view that adds nothing to IBasicView.
 */
package com.xh.abrustu.chemistry.competition.view

import com.xh.common.base.IBasicView

interface ICptHistoryPromotionRankView : IBasicView
