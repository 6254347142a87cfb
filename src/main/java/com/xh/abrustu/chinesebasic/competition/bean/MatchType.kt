/*
 * Serializable plain class; without data-class equals, two instances compare by identity.
 */
package com.xh.abrustu.chinesebasic.competition.bean

import java.io.Serializable

class MatchType(
    var acronymType: String,
    var type: Int,
    var typeName: String
) : Serializable
