/*
 * Declares a presenter bound to IRoundDetailView with no members of its own.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import com.xh.abrustu.chinesebasic.competition.activity.IRoundDetailView
import com.xh.xhcore.common.base.XhBasePresenter

class RoundDetailPresenter : XhBasePresenter<IRoundDetailView>()
