package com.xh.abrustu.english.competition.presenter

import com.xh.abrustu.english.competition.view.ICptHistoryPromotionRankView
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * @des 历次晋级赛排名Activity的Presenter
 */
class CptHistoryPromotionRankPresenter : XhBasePresenter<ICptHistoryPromotionRankView>() {
}
