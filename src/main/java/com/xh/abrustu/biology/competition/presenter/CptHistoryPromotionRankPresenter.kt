package com.xh.abrustu.biology.competition.presenter

import com.xh.abrustu.biology.competition.view.ICptHistoryPromotionRankView
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 历史晋级榜
 */
class CptHistoryPromotionRankPresenter : XhBasePresenter<ICptHistoryPromotionRankView>()
