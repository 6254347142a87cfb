/*
 * Presenter for ICptHistoryPromotionRankView that adds no members; all its behaviour comes from
 * XhBasePresenter.
 */
package com.xh.abrustu.chemistry.competition.presenter

import com.xh.abrustu.chemistry.competition.view.ICptHistoryPromotionRankView
import com.xh.xhcore.common.base.XhBasePresenter

class CptHistoryPromotionRankPresenter : XhBasePresenter<ICptHistoryPromotionRankView>() {

}
