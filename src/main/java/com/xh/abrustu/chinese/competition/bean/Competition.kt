package com.xh.abrustu.chinese.competition.bean

import java.io.Serializable

class Competition : Serializable {
    var roundName: String = ""
    var roundNumber: Int = 0//本轮比赛的轮次. 每两轮为一个场次. 第一、二轮为第一场, 第三、四轮为第二场, 以此类推
    var sceneNumber: Int = 0//本轮在当前场次是第几轮
    var commitOrNot = false//当前轮次是否有填报经历
    var matchType: Int = 1 //政海拔参赛类型, 1 一般赛制参赛 2 羽翼渐丰赛制参赛
    //一般赛制服务端借用了rightCount参数来代替它自己本身拥有的字段promotionstatus状态
    //关于promotionstatus的值
    //0 默认值
    //1 是否报名市里的羽翼渐丰赛,客户端显示el2
    //2 直接点击报名羽翼渐丰赛,客户端显示el3
    var rightCount = 0

    //客户端拿到rightCount, 置于promotionStatus字段存放
    var promotionStatus = 0//value 参考SeaElectionPromotionStatus
    var rank: Int? = null
    var extendPromotion = false//表示晋级
    var timeConsuming: Long = 0L//单位s

    companion object {
        /**
         * Kept fixed so that instances serialized earlier still deserialize after compatible field
         * changes.
         */
        private const val serialVersionUID = -7742027837006905428L
    }
}
