/*
 * Marker view interface for the appeal reason screen, adding nothing to IBasicView.
 */
package com.xh.abrustu.biology.refereearea.ui

import com.xh.common.base.IBasicView

interface IAppealHandlerView : IBasicView {

}
