/*
 * Reads the display's pixel width, height and density once in init and keeps them in static
 * fields, so the getters and dp2px need no Context. Before init runs, the sizes are 0 and the
 * density is 1.
 */
package com.xh.common.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the activity's display, read by {@link #init}.
 */
public class MyDisplayUtil {

    private static int screenWidth;
    private static int screenHeight;
    private static float density = 1f;

    private MyDisplayUtil() {
    }

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * density + 0.5f);
    }
}
