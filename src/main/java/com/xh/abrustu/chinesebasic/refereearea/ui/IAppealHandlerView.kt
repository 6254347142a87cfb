package com.xh.abrustu.chinesebasic.refereearea.ui

import com.xh.common.base.IBasicView

/**
 * 处理申诉
 *
 */
interface IAppealHandlerView : IBasicView
