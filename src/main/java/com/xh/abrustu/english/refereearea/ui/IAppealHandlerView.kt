/*
 * Declares the appeal screen's view contract, adding no members beyond IBasicView.
 */
package com.xh.abrustu.english.refereearea.ui

import com.xh.common.base.IBasicView

interface IAppealHandlerView : IBasicView {
}
