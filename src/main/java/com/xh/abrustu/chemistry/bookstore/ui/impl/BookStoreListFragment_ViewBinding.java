/*
 * Binds the four view fields of BookStoreListFragment to views found by id in a source view, and
 * clears them again in unbind. Each lookup uses Utils.findRequiredViewAsType, which fails if the
 * id is missing or the view has another type. Paired AppMethodBeat.i and o calls bracket each
 * method for Matrix method tracing.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl;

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
    // unbind works once: target is set to null, so a second call throws, and o is called before
    // the throw to keep the trace pair balanced.
    if (target == null){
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
