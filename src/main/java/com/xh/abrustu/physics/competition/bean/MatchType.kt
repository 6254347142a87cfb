/*
 * Serializable holder whose mutable properties start as the given constructor arguments.
 */
package com.xh.abrustu.physics.competition.bean

import java.io.Serializable

//比赛类型
class MatchType(acronymType: String, type: Int, typeName: String) : Serializable {
    var acronymType = acronymType // 类型缩写
    var type = type
    var typeName = typeName // 类型名称

}
