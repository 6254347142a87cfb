/*
 * Lays the activity's content out under the status bar. From Lollipop the window draws the bar
 * itself in statusColor, which defaults to transparent; before that, the platform's translucent
 * status flag is used and statusColor is ignored.
 */
package com.xh.brush.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar transparent over the activity's content, with dark status bar icons where
 * the platform allows it.
 */
public class BrushStatusBarCompat {

    private BrushStatusBarCompat() {
    }

    public static void compat(Activity activity) {
        compat(activity, Color.TRANSPARENT);
    }

    public static void compat(Activity activity, int statusColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would override the colour set below, and the window only draws
            // the bar's colour with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Content extends under the bar and keeps stable insets; the call below replaces any
            // flags set earlier on the decor view.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark icons are only available from Marshmallow; below it the icons stay light.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(statusColor);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
