package com.xh.common.module;

import android.app.Activity;

/**
 * The book store, as other parts of an app open it.
 */
public interface BookStoreModule extends BaseModule {

    /**
     * Opens the detail screen of one book of the store.
     */
    void startBookStore(Activity activity, String bookId, int tabIndex);

    /**
     * Opens the store itself.
     */
    void startBookStore(Activity activity);
}
