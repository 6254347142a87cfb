/*
 * Implements the BookStoreModule entry points. The form with three arguments hands the book id and
 * category to BookDetailPresenter.startBookStore. The one-argument form opens BookStoreActivity
 * directly from the given activity with no extras.
 */
package com.xh.abrustu.englishword.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.englishword.bookstore.ui.impl.BookStoreActivity;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class BookStoreModuleImpl extends BaseModuleImpl implements BookStoreModule {

    @Override
    public void startBookStore(Activity activity, String bookId, int categoryId) {
        AppMethodBeat.i(2963);
        BookDetailPresenter.startBookStore(activity, bookId, categoryId);
        AppMethodBeat.o(2963);
    }

    @Override
    public void startBookStore(Activity activity) {
        AppMethodBeat.i(2964);
        activity.startActivity(new Intent(activity, BookStoreActivity.class));
        AppMethodBeat.o(2964);
    }
}
