/*
 * Fills the fragment's recycleBookList field from the given root view and clears it in unbind.
 * unbind throws IllegalStateException if it is called a second time.
 */
package com.xh.abrustu.biology.bookstore.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class BookDetailSeriesBookFragment_ViewBinding implements Unbinder {
  private BookDetailSeriesBookFragment target;

  public BookDetailSeriesBookFragment_ViewBinding(BookDetailSeriesBookFragment target,
      View source) {
    AppMethodBeat.i(3164);
    this.target = target;

    // Throws if recycle_book_list is absent under source or is not a BaseRecycleView.
    target.recycleBookList = Utils.findRequiredViewAsType(source, R.id.recycle_book_list, "field 'recycleBookList'", BaseRecycleView.class);
    AppMethodBeat.o(3164);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3165);
    BookDetailSeriesBookFragment target = this.target;
    // A null target means the bindings were already cleared. The exit trace call comes before the
    // throw so the trace markers stay paired.
    if (target == null) {
      IllegalStateException every = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3165);
      throw every;
    }
    this.target = null;

    target.recycleBookList = null;

    AppMethodBeat.o(3165);
  }
}
