/*
 * Serializable result of one competition round: promotion state, rank, correct count, time taken
 * and whether answers were submitted.
 */
package com.xh.abrustu.chemistry.competition.bean

import java.io.Serializable

class Competition : Serializable{
    var extendPromotion = false          //true是续赛，false不是续赛
    var promotionStatus = 0         //晋级状态
    var rank: Int? = null                      //排名
    var rightCount = 0              //答对题目数量
    var roundName = ""               //轮次名称
    var roundNumber = 0             //轮次
    var sceneNumber = 0             //场次
    var timeConsuming: Long = 0             //耗时
    var commitOrNot = false              //是否已经作答

    var matchType: Int = 1

    companion object {
        /**
         * A fixed ID keeps serialized instances readable after compatible class changes.
         */
        private const val serialVersionUID = -7742027837006905428L
    }
}
