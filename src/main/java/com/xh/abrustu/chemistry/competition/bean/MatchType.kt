/*
 * A plain Serializable class whose three mutable fields are all required and non-null; equality
 * stays by identity.
 */
package com.xh.abrustu.chemistry.competition.bean

import java.io.Serializable

class MatchType(
    /*
    * 比赛类型
    * */
    var acronymType: String,
    /*
    * 比赛类型编号
    * */
    var type: Int,
    /*
    * 比赛名
    * */
    var typeName: String
) : Serializable {
}
