package com.xh.common.module;

import android.app.Activity;

/**
 * The main screen's part, as other parts use it.
 */
public interface MainModule extends BaseModule {

    /**
     * Tells the user that their strength (HP) is used up, from the given screen.
     */
    void showHPNotEnoughDialogBack(Activity activity);
}
