/*
 * Assigns the fragment's recycleBookList field from the view hierarchy and clears it again in
 * unbind, which throws if called a second time.
 */
package com.xh.abrustu.physics.bookstore.ui.impl;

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
    AppMethodBeat.i(3154);
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast. It throws if the id is missing or
    // the view is not a BaseRecycleView.
    target.recycleBookList = Utils.findRequiredViewAsType(source, R.id.recycle_book_list, "field 'recycleBookList'", BaseRecycleView.class);
    AppMethodBeat.o(3154);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3155);
    BookDetailSeriesBookFragment target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3155);
      throw exception;
    }
    // Nulling target first means a repeat unbind fails the check above.
    this.target = null;

    target.recycleBookList = null;

    AppMethodBeat.o(3155);
  }
}
