/*
 * Presenter for the history promotion rank view; it declares no members beyond XhBasePresenter.
 */
package com.xh.abrustu.physics.competition.presenter

import com.xh.abrustu.physics.competition.view.ICptHistoryPromotionRankView
import com.xh.xhcore.common.base.XhBasePresenter

class CptHistoryPromotionRankPresenter : XhBasePresenter<ICptHistoryPromotionRankView>()
