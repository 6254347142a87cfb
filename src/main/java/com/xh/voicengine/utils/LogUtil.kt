package com.xh.voicengine.utils

import android.util.Log

/**
 * Logging of the voice engines under one tag; debug and info lines only while enabled.
 */
object LogUtil {
    private const val TAG = "VoiceEngine"

    @JvmStatic
    var enable: Boolean = true

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (enable) Log.d(tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun i(msg: String?) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (enable) Log.i(tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg ?: "null")
    }
}
