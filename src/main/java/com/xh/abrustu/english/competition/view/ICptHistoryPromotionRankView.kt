package com.xh.abrustu.english.competition.view

import com.xh.common.base.IBasicView

/**
 * @Description 历史晋级榜单view
 */
interface ICptHistoryPromotionRankView : IBasicView {

}
