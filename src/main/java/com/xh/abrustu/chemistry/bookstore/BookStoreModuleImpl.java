/*
 * Implements the BookStoreModule entry points: one opens the store for a given book and source
 * value by handing them to BookDetailPresenter.startBookStore, and the other opens
 * BookStoreActivity with a plain Intent.
 */
package com.xh.abrustu.chemistry.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.chemistry.bookstore.ui.impl.BookStoreActivity;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class BookStoreModuleImpl extends BaseModuleImpl implements BookStoreModule {

    /**
     * The book id and from value are passed through unchanged; this class does not check them.
     */
    @Override
    public void startBookStore(Activity activity, String bookId, int from) {
        AppMethodBeat.i(2963);
        BookDetailPresenter.startBookStore(activity, bookId, from);
        AppMethodBeat.o(2963);
    }

    @Override
    public void startBookStore(Activity activity) {
        AppMethodBeat.i(2964);
        activity.startActivity(new Intent(activity, BookStoreActivity.class));
        AppMethodBeat.o(2964);
    }
}
