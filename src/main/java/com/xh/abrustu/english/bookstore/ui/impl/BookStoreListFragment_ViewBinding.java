/*
 * Fills the four @BindView fields of BookStoreListFragment from the inflated view and clears them
 * again on unbind. The constructor fails if any of the required views is missing or has the wrong
 * type. unbind may run once; a second call throws because the target is already cleared.
 */
package com.xh.abrustu.english.bookstore.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class BookStoreListFragment_ViewBinding implements Unbinder {
    private BookStoreListFragment target;

    @UiThread
    public BookStoreListFragment_ViewBinding(BookStoreListFragment target, View source) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method body with the same id.
        AppMethodBeat.i(3184);
        this.target = target;

        target.bookListRecycle = Utils.findRequiredViewAsType(source, R.id.book_list_recycle, "field 'bookListRecycle'", BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.tvForwardBooksStore = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_forward_books_store, "field 'tvForwardBooksStore'", TextView.class);
        AppMethodBeat.o(3184);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(3185);
        BookStoreListFragment target = this.target;
        // A null target means unbind already ran; o is called before throwing so every i stays
        // matched.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3185);
            throw exception;
        }
        // The reference to the fragment is dropped before its fields are nulled, so the fragment
        // is not held after unbinding.
        this.target = null;

        target.bookListRecycle = null;
        target.swipeRefreshLayout = null;
        target.empty = null;
        target.tvForwardBooksStore = null;
        AppMethodBeat.o(3185);
    }
}
