/*
 * Mutable, Serializable record of one competition round's outcome, covering its identity, timing,
 * rank, submission, promotion and match kind. Every field has a default, and rank is the only
 * nullable one.
 */
package com.xh.abrustu.physics.competition.bean

import java.io.Serializable

class Competition : Serializable {
    /**
     * 题号
     */
    var roundNumber: Int = 0
    /**
     * 题名
     */
    var roundName: String = ""
    /**
     * 场次
     */
    var sceneNumber: Int = 0
    /**
     * 用时
     */
    var timeConsuming: Long = 0
    /**
     * 排名
     */
    var rank: Int? = null
    /**
     * 是否提交
     */
    var commitOrNot: Boolean = false
    /**
     * 晋级状态：0未晋级、1晋级、2待晋级
     */
    var promotionStatus: Int = 0
    /**
     * 答对题数
     */
    var rightCount: Int = 0
    /**
     * 是否有晋级珍贵奖励树
     */
    var extendPromotion: Boolean = false
    /**
     * 比赛类型  1 日常海选PK分数； 2 日常海选闯关星级； 3珍贵赛事
     */
    var matchType: Int = 1

    companion object {
        /**
         * A fixed id lets serialized instances load after compatible changes to the class.
         */
        private const val serialVersionUID = -7742027837006905428L
    }
}
