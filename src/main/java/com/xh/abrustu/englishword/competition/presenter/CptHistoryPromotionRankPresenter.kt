/*
 * Presenter for the history promotion rank view; it adds nothing to its base presenter.
 */
package com.xh.abrustu.englishword.competition.presenter

import com.xh.abrustu.englishword.competition.view.ICptHistoryPromotionRankView
import com.xh.xhcore.common.base.XhBasePresenter

class CptHistoryPromotionRankPresenter : XhBasePresenter<ICptHistoryPromotionRankView>()
