/*
 * Holds one competition round's data as mutable fields. The fixed serialVersionUID lets serialized
 * instances still deserialize after compatible changes to the class.
 */
package com.xh.abrustu.biology.competition.bean

import java.io.Serializable

class Competition : Serializable {
    var roundNumber: Int = 0
    var roundName = ""
        set(value) {
            field = value
        }
    var timeConsuming: Long = 0
    var promotionStatus: Int = 0
    var rightCount: Int = 0
    var sceneNumber: Int = 0
    var extendPromotion = false
    var commitOrNot = false
    var rank:Int? = null
    var matchType = 1

    companion object {
        private const val serialVersionUID = -7742027837006905428L
    }
}
