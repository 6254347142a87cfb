/*
 * An empty presenter for the history promotion rank view; it adds nothing beyond XhBasePresenter.
 */
package com.xh.abrustu.math.competition.presenter

import com.xh.abrustu.chinese.competition.view.ICptHistoryPromotionRankView
import com.xh.xhcore.common.base.XhBasePresenter

class CptHistoryPromotionRankPresenter : XhBasePresenter<ICptHistoryPromotionRankView>() {

}
