/*
 * Assigns the fragment's four @BindView fields from views found by id in a root view, and sets
 * them back to null on unbind. The paired AppMethodBeat.i and o calls, which share one id per
 * method, bracket each method for tracing.
 */
package com.xh.abrustu.math.bookstore.ui.impl;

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
        AppMethodBeat.i(3176);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.bookListRecycle = Utils.findRequiredViewAsType(source, R.id.book_list_recycle, "field 'bookListRecycle'", BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.tvForwardBooksStore = Utils.findRequiredViewAsType(source, R.id.tv_forward_books_store, "field 'tvForwardBooksStore'", TextView.class);
        AppMethodBeat.o(3176);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3177);
        BookStoreListFragment target = this.target;
        // A second unbind throws; o is called before the throw so the trace bracket stays paired.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3177);
            throw exception;
        }
        // target is set to null before the fields are cleared so that a later unbind call hits the
        // check above.
        this.target = null;

        target.bookListRecycle = null;
        target.swipeRefreshLayout = null;
        target.empty = null;
        target.tvForwardBooksStore = null;
        AppMethodBeat.o(3177);
    }
}
