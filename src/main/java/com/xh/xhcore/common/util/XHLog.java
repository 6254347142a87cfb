package com.xh.xhcore.common.util;

import android.util.Log;

/**
 * Log wrapper; a null message is logged as "null".
 */
public class XHLog {

    private XHLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
