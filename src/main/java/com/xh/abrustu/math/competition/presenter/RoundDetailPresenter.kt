/*
 * Presenter for the round detail view; it declares no members, so all behavior comes from
 * XhBasePresenter.
 */
package com.xh.abrustu.math.competition.presenter

import com.xh.abrustu.math.competition.activity.IRoundDetailView
import com.xh.xhcore.common.base.XhBasePresenter

class RoundDetailPresenter : XhBasePresenter<IRoundDetailView>()
