/*
 * Declares the appeal handling view contract, adding no members to IBasicView.
 */
package com.xh.abrustu.chemistry.refereearea.ui

import com.xh.common.base.IBasicView

interface IAppealHandlerView : IBasicView {
}
