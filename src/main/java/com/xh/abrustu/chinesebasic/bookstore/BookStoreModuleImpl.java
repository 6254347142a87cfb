/*
 * Opens the book store in one of two ways: the three-argument form hands the activity, app id and
 * currency to BookDetailPresenter.startBookStore, and the one-argument form launches
 * BookStoreActivity directly.
 */
package com.xh.abrustu.chinesebasic.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookStoreActivity;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class BookStoreModuleImpl extends BaseModuleImpl implements BookStoreModule {

    @Override
    public void startBookStore(Activity activity, String appId, int currency) {
        AppMethodBeat.i(2973);
        BookDetailPresenter.startBookStore(activity, appId, currency);
        AppMethodBeat.o(2973);
    }

    @Override
    public void startBookStore(Activity activity) {
        AppMethodBeat.i(2974);
        // The intent carries no extras, so BookStoreActivity opens without an app id or currency.
        Intent intent = new Intent(activity, BookStoreActivity.class);
        activity.startActivity(intent);
        AppMethodBeat.o(2974);
    }

}
