/*
 * View contract for the appeal-judgment screen; adds nothing to IBasicView.
 */
package com.xh.abrustu.chinese.refereearea.ui

import com.xh.common.base.IBasicView

interface IAppealHandlerView : IBasicView
