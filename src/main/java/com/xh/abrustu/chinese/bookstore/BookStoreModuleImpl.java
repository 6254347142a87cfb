/*
 * Implements the BookStoreModule entry points by launching book-store screens from a given
 * activity.
 */
package com.xh.abrustu.chinese.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.chinese.bookstore.ui.impl.BookStoreActivity;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class BookStoreModuleImpl extends BaseModuleImpl implements BookStoreModule {
    @Override
    public void startBookStore(Activity activity, String goalString, int pageIndex) {
        AppMethodBeat.i(2963);
        BookDetailPresenter.startBookStore(activity, goalString, pageIndex);
        AppMethodBeat.o(2963);
    }

    @Override
    public void startBookStore(Activity activity) {
        AppMethodBeat.i(2964);
        activity.startActivity(new Intent(activity, BookStoreActivity.class));
        AppMethodBeat.o(2964);
    }
}
