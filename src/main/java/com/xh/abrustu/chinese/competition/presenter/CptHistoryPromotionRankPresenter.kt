/*
 * Presenter for the history promotion rank view that adds nothing to XhBasePresenter.
 */
package com.xh.abrustu.chinese.competition.presenter

import com.xh.abrustu.chinese.competition.view.ICptHistoryPromotionRankView
import com.xh.xhcore.common.base.XhBasePresenter

class CptHistoryPromotionRankPresenter : XhBasePresenter<ICptHistoryPromotionRankView>()
