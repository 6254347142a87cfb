/*
 * Presenter for IRoundDetailView that adds nothing to XhBasePresenter.
 */
package com.xh.abrustu.englishword.competition.presenter

import com.xh.abrustu.englishword.competition.activity.IRoundDetailView
import com.xh.xhcore.common.base.XhBasePresenter

class RoundDetailPresenter : XhBasePresenter<IRoundDetailView>()
