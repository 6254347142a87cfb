/*
 * Presenter bound to IRoundDetailView, adding nothing beyond its XhBasePresenter base.
 */
package com.xh.abrustu.english.competition.presenter

import com.xh.abrustu.english.competition.activity.IRoundDetailView
import com.xh.xhcore.common.base.XhBasePresenter

class RoundDetailPresenter : XhBasePresenter<IRoundDetailView>()
