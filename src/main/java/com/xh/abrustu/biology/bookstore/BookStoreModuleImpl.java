/*
 * Provides the book store module's entry points. The three-argument overload hands the book id and
 * resource type to BookDetailPresenter, which opens one book's detail, and the one-argument
 * overload starts BookStoreActivity directly.
 */
package com.xh.abrustu.biology.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.biology.bookstore.ui.impl.BookStoreActivity;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class BookStoreModuleImpl extends BaseModuleImpl implements BookStoreModule {
    /**
     * * 启动 数据库详情页
     * @param context
     * @param bookId
     * @param resourceType
     */
    @Override
    public void startBookStore(Activity context, String bookId, int resourceType) {
        AppMethodBeat.i(2963);
        BookDetailPresenter.startBookStore(context, bookId, resourceType);
        AppMethodBeat.o(2963);
    }

    /**
     * 启动 商店
     * @param context
     */
    @Override
    public void startBookStore(Activity context) {
        AppMethodBeat.i(2964);
        context.startActivity(new Intent(context, BookStoreActivity.class));
        AppMethodBeat.o(2964);
    }



}
