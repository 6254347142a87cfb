package com.xh.common.module;

import android.app.Activity;

/**
 * The referee area, as other parts open it.
 */
public interface RefereeAreaModule extends BaseModule {

    /**
     * Opens the list of games not yet uploaded.
     *
     * @param fromMatch whether it is opened from a match screen
     */
    void turnToNotYetUploadActivity(Activity activity, boolean fromMatch);
}
