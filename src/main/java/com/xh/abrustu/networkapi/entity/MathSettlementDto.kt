/*
 * Mutable settlement record for a match, created empty and then filled in field by field.
 */
package com.xh.abrustu.networkapi.entity

class MathSettlementDto() {
    var matchId: String = ""

    var matchName: String = ""

    var sceneEndTime = 0L

    var roundNumber = 0

    var extendCount = 0

    var extend = false

    var matchType: Int? = null

}
