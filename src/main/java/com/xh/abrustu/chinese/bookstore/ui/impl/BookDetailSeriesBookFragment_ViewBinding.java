/*
 * Binds BookDetailSeriesBookFragment's single list field from a source view and clears it on
 * unbind; a second unbind finds target null and throws.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class BookDetailSeriesBookFragment_ViewBinding implements Unbinder {
  private BookDetailSeriesBookFragment target;

  @UiThread
  public BookDetailSeriesBookFragment_ViewBinding(BookDetailSeriesBookFragment target,
      View source) {
    AppMethodBeat.i(3131);
    this.target = target;

    // Throws if recycle_book_list is missing or is not a BaseRecycleView.
    target.recycleBookList = Utils.findRequiredViewAsType(source, R.id.recycle_book_list, "field 'recycleBookList'", BaseRecycleView.class);
    AppMethodBeat.o(3131);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3132);
    BookDetailSeriesBookFragment target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before the throw so the pair still closes.
      AppMethodBeat.o(3132);
      throw e;
    }
    this.target = null;

    target.recycleBookList = null;
    AppMethodBeat.o(3132);
  }
}
