/*
 * Contract for a promotion history ranking view, adding nothing to IBasicView.
 */
package com.xh.abrustu.englishword.competition.view

import com.xh.common.base.IBasicView

interface ICptHistoryPromotionRankView : IBasicView
