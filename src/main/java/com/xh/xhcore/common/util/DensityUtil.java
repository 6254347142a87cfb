package com.xh.xhcore.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * dp / sp to pixel conversion against the application's display metrics.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        Context context = XhBaseApplication.mContext;
        return context.getResources().getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    /**
     * sp to px (follows the user's font scale), rounded.
     */
    public static int sp2px(float spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }
}
