/*
 * Binds the fragment's views: the constructor looks up four required views in the source view and
 * stores them in the fragment's fields, and unbind clears them again. AppMethodBeat.i and
 * AppMethodBeat.o bracket each method body for method tracing, including the early exit before the
 * exception.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class BookStoreListFragment_ViewBinding implements Unbinder {
    private BookStoreListFragment target;

    public BookStoreListFragment_ViewBinding(BookStoreListFragment target, View source) {
        AppMethodBeat.i(3187);
        this.target = target;

        target.bookListRecycle = Utils.findRequiredViewAsType(source, R.id.book_list_recycle, "field 'bookListRecycle'", BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.tvForwardBooksStore = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_forward_books_store, "field 'tvForwardBooksStore'", TextView.class);
        AppMethodBeat.o(3187);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3189);
        BookStoreListFragment target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            AppMethodBeat.o(3189);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled, so any later unbind fails
        // fast.
        this.target = null;

        target.bookListRecycle = null;
        target.swipeRefreshLayout = null;
        target.empty = null;
        target.tvForwardBooksStore = null;
        AppMethodBeat.o(3189);
    }
}
