/*
 * Holds one round's result as mutable fields with defaults. It is Serializable, so it can be
 * passed around in serialized form.
 */
package com.xh.abrustu.englishword.competition.bean

import java.io.Serializable

class Competition : Serializable {
    /**
     * 赛段 次数
     */
    var roundNumber = 0

    /**
     * 赛段名
     */
    var roundName: String = ""

    /**
     * 答题耗时
     */
    var timeConsuming: Long = 0

    /**
     * 晋级状态
     */
    var promotionStatus = 0

    /**
     * 服务器正确题数
     */
    var rightCount = 0

    var sceneNumber = 0

    /**
     * 是否拓展赛段
     */
    var extendPromotion = false

    var commitOrNot = false

    /**
     * 排名
     */
    var rank: Int? = null

    /**
     * 答题类型
     */
    var matchType = 1

    companion object {
        /**
         * A fixed ID keeps older serialized forms readable as long as it is left unchanged.
         */
        private const val serialVersionUID = -7742027837006905428L
    }


}
