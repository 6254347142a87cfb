/*
 * Presenter for the round detail view; it adds nothing to its base presenter.
 */
package com.xh.abrustu.physics.competition.presenter

import com.xh.abrustu.physics.competition.activity.IRoundDetailView
import com.xh.xhcore.common.base.XhBasePresenter

class RoundDetailPresenter : XhBasePresenter<IRoundDetailView>()
