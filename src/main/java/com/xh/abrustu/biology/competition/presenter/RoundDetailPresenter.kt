/*
 * Presenter for IRoundDetailView that adds nothing to XhBasePresenter.
 */
package com.xh.abrustu.biology.competition.presenter

import com.xh.abrustu.biology.competition.activity.IRoundDetailView
import com.xh.xhcore.common.base.XhBasePresenter

class RoundDetailPresenter : XhBasePresenter<IRoundDetailView>()
