/*
 * Serializable holder of three required mutable fields; without the data modifier, equality
 * compares identity, not field values.
 */
package com.xh.abrustu.english.competition.bean

import java.io.Serializable

class MatchType(var acronymType:String, var type:Int, var typeName:String):
    Serializable {
}
