/*
 * Butter Knife view binding for BookStoreListFragment: the constructor finds each required view
 * under the given root and assigns it to the fragment's field, and unbind sets those fields back
 * to null. A binding can be cleared only once.
 */
package com.xh.abrustu.biology.bookstore.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class BookStoreListFragment_ViewBinding implements Unbinder {
  private BookStoreListFragment target;

  public BookStoreListFragment_ViewBinding(BookStoreListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.bookListRecycle = Utils.findRequiredViewAsType(source, R.id.book_list_recycle, "field 'bookListRecycle'", BaseRecycleView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.tvForwardBooksStore = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_forward_books_store, "field 'tvForwardBooksStore'", TextView.class);
  }

  @Override
  public void unbind() {
    BookStoreListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookListRecycle = null;
    target.swipeRefreshLayout = null;
    target.empty = null;
    target.tvForwardBooksStore = null;
  }
}
