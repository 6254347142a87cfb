/*
 * Switches an activity's status bar icons between dark and light by setting or clearing the
 * light-status-bar bit on its decor view.
 */
package com.xh.common.util;

import android.app.Activity;
import android.view.View;

/**
 * Window styling.
 */
public class WindowUtil {

    private WindowUtil() {
    }

    /**
     * Dark (for light backgrounds) or light status bar icons.
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so only this bit changes and the other system UI flags
        // stay as they are.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
