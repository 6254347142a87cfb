package com.xh.common.util;

import android.util.Log;

/**
 * Debug log lines (timings and the like) under one tag.
 */
public class DebugLogUtils {

    private static final String TAG = "DebugLog";

    private DebugLogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
