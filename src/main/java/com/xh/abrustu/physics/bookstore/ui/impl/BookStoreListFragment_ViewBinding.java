/*
 * Binds the four views of a BookStoreListFragment that carry @BindView from a root view, and
 * clears them again on unbind. Each lookup fails with an exception if a view id is missing or has
 * the wrong type. AppMethodBeat calls mark where each method is entered and left.
 */
package com.xh.abrustu.physics.bookstore.ui.impl;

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
    // A second unbind call fails here because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the views, so it no longer holds
    // them after unbind.
    target.bookListRecycle = null;
    target.swipeRefreshLayout = null;
    target.empty = null;
    target.tvForwardBooksStore = null;
    AppMethodBeat.o(3189);
  }
}
