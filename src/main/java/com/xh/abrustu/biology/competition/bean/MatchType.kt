/*
 * Serializable match type with an acronym, numeric type and name; all three are required and
 * mutable.
 */
package com.xh.abrustu.biology.competition.bean

import java.io.Serializable

class MatchType(
    /**
     *简拼
     */
    var acronymType: String,
    /**
     *类型
     */
    var type: Int,
    /**
     *比赛名称
     */
    var typeName: String
) : Serializable
