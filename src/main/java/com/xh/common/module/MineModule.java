package com.xh.common.module;

import android.app.Activity;

/**
 * The "mine" part (settings, local files), as other parts use it.
 */
public interface MineModule extends BaseModule {

    /**
     * Deletes the handwriting files kept for a game that failed.
     */
    void clearFolderHandWriteWhenGameFail(long gameId);

    /**
     * Opens the question text size setting, previewing the given question of the given book.
     */
    void startTextSizeSettingActivity(Activity activity, String questionId, String bookId);
}
