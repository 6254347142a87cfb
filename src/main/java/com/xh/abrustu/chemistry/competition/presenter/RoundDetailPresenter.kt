/*
 * Presenter bound to IRoundDetailView that adds nothing beyond XhBasePresenter.
 */
package com.xh.abrustu.chemistry.competition.presenter

import com.xh.abrustu.chemistry.competition.activity.IRoundDetailView
import com.xh.xhcore.common.base.XhBasePresenter

class RoundDetailPresenter : XhBasePresenter<IRoundDetailView>() {

}
