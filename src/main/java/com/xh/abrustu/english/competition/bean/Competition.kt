/*
 * A mutable, Serializable record of one competition round's result. The serialVersionUID is pinned
 * so that serialized instances stay compatible with this class. The rank field is nullable and
 * matchType defaults to 1.
 */
package com.xh.abrustu.english.competition.bean

import java.io.Serializable

class Competition : Serializable {

    companion object {
        private const val serialVersionUID = -7742027837006905428L
    }

    var roundNumber: Int = 0
    var roundName: String = ""
        set(value) {
            field = value
        }
    var timeConsuming: Long = 0
    var promotionStatus: Int = 0
    var rightCount: Int = 0
    var sceneNumber: Int = 0
    var extendPromotion: Boolean = false
    var commitOrNot: Boolean = false
    var rank: Int? = null
    var matchType: Int = 1
}
