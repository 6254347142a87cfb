/*
 * Writes match trace messages to the local log through one lazily created LogWriter. Callers reach
 * it through instance or getInstance(), both backed by the same lazy value. recordCptMatchTrace
 * puts the id, type and message on separate lines of one entry under a fixed log tag.
 */
package com.xh.abrustu.locallog

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.util.LocalLogManager

/**
 * 日志记录器。
 */
class LogWriter {

    fun recordCptMatchTrace(matchId: String, matchType: Int, message: String) {
        AppMethodBeat.i(82382)
        val logContent = "matchId: $matchId\nmatchType: $matchType\nmessage: $message"
        LocalLogManager.getInstance().write("CptMatchTraceLog", logContent)
        AppMethodBeat.o(82382)
    }

    companion object {
        val instance: LogWriter
            get() {
                AppMethodBeat.i(116863)
                val value = instanceDelegate.value
                AppMethodBeat.o(116863)
                return value
            }
        /**
         * The same instance, for callers that ask for it as getInstance().
         */
        @JvmName("getWriter")
        fun getInstance(): LogWriter = instance

        /**
         * SYNCHRONIZED mode builds the writer at most once, even when several threads ask for it
         * first at the same time.
         */
        private val instanceDelegate: Lazy<LogWriter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogWriter() }
    }
}
