/*
 * Serializable match type holding a numeric code, abbreviation and display name, whose string
 * setters wrap each write in trace markers.
 */
package com.xh.abrustu.chinese.competition.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.Serializable

/**
 * MatchType
 *
 *
 */
class MatchType(acronymType: String, var type: Int, typeName: String) : Serializable {
    /**
     * 类型缩写
     */
    var acronymType = acronymType
        set(value) {
            // Entry and exit markers share one id, so they must stay paired around the assignment.
            AppMethodBeat.i(598)
            field = value
            AppMethodBeat.o(598)
        }

    /**
     * 类型名称
     */
    var typeName = typeName
        set(value) {
            AppMethodBeat.i(601)
            field = value
            AppMethodBeat.o(601)
        }

}
