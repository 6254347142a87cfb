package com.xh.abrustu.englishword.refereearea.ui

import com.xh.common.base.IBasicView

//申诉处理
interface IAppealHandlerView : IBasicView {
}
