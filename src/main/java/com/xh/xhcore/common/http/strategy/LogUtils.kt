package com.xh.xhcore.common.http.strategy

import android.util.Log

/**
 * Debug log of the network core, also used app-wide: d(msg) logs under the default tag,
 * d(tag, msg) under the given one, e(throwable) logs an exception with its stack trace.
 */
class LogUtils {
    companion object {
        private const val DEFAULT_TAG = "XHLog"

        @JvmStatic
        var enabled: Boolean = true

        @JvmStatic
        fun d(msg: String?) {
            if (enabled) Log.d(DEFAULT_TAG, msg ?: "null")
        }

        @JvmStatic
        fun d(tag: String?, msg: String?) {
            if (enabled) Log.d(tag ?: DEFAULT_TAG, msg ?: "null")
        }

        @JvmStatic
        fun e(msg: String?) {
            Log.e(DEFAULT_TAG, msg ?: "null")
        }

        @JvmStatic
        fun e(tag: String?, msg: String?) {
            Log.e(tag ?: DEFAULT_TAG, msg ?: "null")
        }

        @JvmStatic
        fun e(t: Throwable?) {
            Log.e(DEFAULT_TAG, t?.message ?: "exception", t)
        }
    }
}
