/*
 * Implements the book store module entry points by opening the store screen, either through
 * BookDetailPresenter with a book id and tab index or directly as a plain BookStoreActivity.
 */
package com.xh.abrustu.math.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.math.bookstore.ui.impl.BookStoreActivity;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.impl.BaseModuleImpl;

/**
 * FileName : BookStoreModuleImpl
 * Description : 书店模块实现
 */
public class BookStoreModuleImpl extends BaseModuleImpl implements BookStoreModule {

    @Override
    public void startBookStore(Activity activity, String bookId, int tabIndex) {
        AppMethodBeat.i(2963);
        // Passes the arguments on unchanged; the presenter decides how bookId and tabIndex are
        // used.
        BookDetailPresenter.startBookStore(activity,bookId,tabIndex);
        AppMethodBeat.o(2963);
    }


    @Override
    public void startBookStore(Activity activity) {
        AppMethodBeat.i(2964);
        // Opens the store with an Intent that carries no extras.
        activity.startActivity(new Intent(activity,BookStoreActivity.class));
        AppMethodBeat.o(2964);
    }

}
