/*
 * Wraps android.util.Log so every tag carries the "HW-" prefix. Each level passes msg through
 * String.valueOf, so a null message logs as the text "null".
 */
package com.pelnotor.xh_handwriting.utils;

import android.util.Log;

/**
 * Logging of the handwriting views, under one tag prefix.
 */
public final class HWLogUtils {
    private static final String PREFIX = "HW-";

    private HWLogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    /**
     * Passes tr on to Log.e, which also logs its stack trace.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}
