/*
 * Holds two integer codes marking an item as collected or not.
 */
package com.xh.abrustu

import com.tencent.matrix.trace.core.AppMethodBeat

object CollectStatus {

    const val COLLECTED = 1

    const val NOT_COLLECTED = 2

    init {
        AppMethodBeat.i(82728);
        AppMethodBeat.o(82728);
    }

}
