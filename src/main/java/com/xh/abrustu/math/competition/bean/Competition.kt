/*
 * Holds one round's competition result as mutable fields with defaults. It is Serializable, and
 * the fixed serialVersionUID keeps stored or passed instances readable.
 */
package com.xh.abrustu.math.competition.bean

import java.io.Serializable

class Competition : Serializable {
    var roundNumber = 0 //比赛轮次
    var roundName: String = "" //比赛轮次名称
        set(value) {
            field = value
        }
    var sceneNumber = 0 //比赛场次
    var timeConsuming = 0L //答题耗时
    var rightCount =0
    var rank: Int?= null //比赛排名
    var commitOrNot = false //该轮答题是否已提交
    var promotionStatus = 0 //晋级状态
    var extendPromotion //跳题晋级
            = false
    var matchType = 1 //比赛类型

    companion object {
        private const val serialVersionUID = -7742027837006905428L
    }
}
