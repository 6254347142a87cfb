/*
 * Marker view contract for the appeal reason screen, adding nothing to IBasicView.
 */
package com.xh.abrustu.physics.refereearea.ui

import com.xh.common.base.IBasicView

interface IAppealHandlerView : IBasicView {

}
