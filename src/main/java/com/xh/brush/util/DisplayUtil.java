package com.xh.brush.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures for brush views.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Height of the status bar in px, from the system dimension; 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
