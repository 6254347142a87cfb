/*
 * Implements the BookStoreModule entry points: opening a given book passes the book id and list
 * position on to BookDetailPresenter.startBookStore, while the one-argument variant just starts
 * BookStoreActivity.
 */
package com.xh.abrustu.english.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.english.bookstore.ui.impl.BookStoreActivity;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class BookStoreModuleImpl extends BaseModuleImpl implements BookStoreModule {

    @Override
    public void startBookStore(Activity activity, String bookId, int position) {
        AppMethodBeat.i(2963);
        BookDetailPresenter.startBookStore(activity, bookId, position);
        AppMethodBeat.o(2963);
    }

    /**
     * Uses an explicit intent with no extras, so no book id or position reaches the activity.
     */
    @Override
    public void startBookStore(Activity activity) {
        AppMethodBeat.i(2964);
        Intent intent = new Intent(activity, BookStoreActivity.class);
        activity.startActivity(intent);
        AppMethodBeat.o(2964);
    }
}
