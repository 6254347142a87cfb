/*
 * Screen width and height in pixels, read from the application context's display metrics;
 * XhBaseApplication.mContext must be set first.
 */
package com.xh.xhcore.common.util;

import android.util.DisplayMetrics;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Screen size in pixels, from the application's display metrics.
 */
public class XHScreenUtil {

    private XHScreenUtil() {
    }

    /**
     * Looked up on each call, so the result follows the current resources.
     */
    private static DisplayMetrics metrics() {
        return XhBaseApplication.mContext.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
