package com.xh.abrustu.physics.competition.view

import com.xh.common.base.IBasicView

//淘汰赛-历史分组晋级榜单
interface ICptHistoryPromotionRankView:IBasicView{

}
