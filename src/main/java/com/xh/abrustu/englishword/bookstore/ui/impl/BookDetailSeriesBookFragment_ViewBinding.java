/*
 * Binds the fragment's recycler view field to its required view in the supplied root and clears it
 * in unbind, which can run only once because the nulled target is its guard.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl;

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
    AppMethodBeat.i(3163);
    this.target = target;

    // Throws IllegalStateException if source has no view with this id or it is not a
    // BaseRecycleView.
    target.recycleBookList = Utils.findRequiredViewAsType(source, R.id.recycle_book_list, "field 'recycleBookList'", BaseRecycleView.class);
    AppMethodBeat.o(3163);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3165);
    BookDetailSeriesBookFragment target = this.target;
    if (target == null) {
      AppMethodBeat.o(3165);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleBookList = null;
    AppMethodBeat.o(3165);
  }
}
