/*
 * Serializable holder of an integer type code with its name and acronym, none optional.
 */
package com.xh.abrustu.englishword.competition.bean

import java.io.Serializable

class MatchType(
    var acronymType: String,
    var type: Int,
    var typeName: String
) : Serializable
