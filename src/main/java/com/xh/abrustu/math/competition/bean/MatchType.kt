/*
 * Serializable, mutable match-type record whose two string setters wrap each assignment in
 * AppMethodBeat i/o trace calls.
 */
package com.xh.abrustu.math.competition.bean

import com.tencent.matrix.trace.core.AppMethodBeat

import java.io.Serializable

class MatchType(acronymType: String, type: Int, typeName: String) : Serializable {
    var acronymType: String = acronymType
        set(value) {
            AppMethodBeat.i(591)
            field = value
            AppMethodBeat.o(591)
        }
    /**
     * Plain property: assigning it is not traced.
     */
    var type: Int = type
    var typeName: String = typeName
        set(value) {
            AppMethodBeat.i(592)
            field = value
            AppMethodBeat.o(592)
        }

}
