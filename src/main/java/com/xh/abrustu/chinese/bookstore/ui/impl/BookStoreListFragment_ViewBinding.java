/*
 * Connects BookStoreListFragment to its layout using Butter Knife. The constructor finds the four
 * annotated views in the inflated source view and stores them in the fragment's fields, and unbind
 * sets those fields back to null. Each method is enclosed in a matching AppMethodBeat pair with
 * the same number.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl;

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
        AppMethodBeat.i(3184);
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has the wrong type, and its
        // message names the field.
        target.bookListRecycle = Utils.findRequiredViewAsType(source, R.id.book_list_recycle, "field 'bookListRecycle'", BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.tvForwardBooksStore = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_forward_books_store, "field 'tvForwardBooksStore'", TextView.class);
        AppMethodBeat.o(3184);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3185);
        BookStoreListFragment target = this.target;
        // A second unbind throws. The closing call is made first, so the pair stays matched on
        // that path too.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3185);
            throw illegalStateException;
        }
        this.target = null;

        target.bookListRecycle = null;
        target.swipeRefreshLayout = null;
        target.empty = null;
        target.tvForwardBooksStore = null;
        AppMethodBeat.o(3185);
    }
}
