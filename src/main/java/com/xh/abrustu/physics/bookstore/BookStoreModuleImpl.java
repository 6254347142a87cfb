/*
 * Routes the two book store entry points to the store screen: the variant with a type name and
 * sub-type number goes through BookDetailPresenter.startBookStore, while the plain variant starts
 * BookStoreActivity directly with no extras.
 */
package com.xh.abrustu.physics.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.physics.bookstore.ui.impl.BookStoreActivity;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class BookStoreModuleImpl extends BaseModuleImpl implements BookStoreModule {
    @Override
    public void startBookStore(Activity activity, String defaultTypeName, int defaultSubTypeNumber) {
        AppMethodBeat.i(2963);
        BookDetailPresenter.startBookStore(activity, defaultTypeName, defaultSubTypeNumber);
        AppMethodBeat.o(2963);
    }

    @Override
    public void startBookStore(Activity activity) {
        AppMethodBeat.i(2964);
        activity.startActivity(new Intent(activity, BookStoreActivity.class));
        AppMethodBeat.o(2964);
    }
}
