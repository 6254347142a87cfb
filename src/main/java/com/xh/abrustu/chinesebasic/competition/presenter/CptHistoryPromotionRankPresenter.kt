/*
 * Presenter for the history promotion rank view that adds nothing to the base presenter.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import com.xh.abrustu.chinesebasic.competition.view.ICptHistoryPromotionRankView
import com.xh.xhcore.common.base.XhBasePresenter

class CptHistoryPromotionRankPresenter : XhBasePresenter<ICptHistoryPromotionRankView>() {
}
