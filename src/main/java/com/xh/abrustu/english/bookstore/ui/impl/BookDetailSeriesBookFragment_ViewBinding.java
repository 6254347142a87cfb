/*
 * Fills the series fragment's single RecyclerView field from the given root view and nulls it
 * again in unbind. target is cleared on the first unbind, so a second call throws.
 */
package com.xh.abrustu.english.bookstore.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class BookDetailSeriesBookFragment_ViewBinding implements Unbinder {
    private BookDetailSeriesBookFragment target;

    public BookDetailSeriesBookFragment_ViewBinding(BookDetailSeriesBookFragment target, View source) {
        AppMethodBeat.i(3162);
        this.target = target;

        // Throws if source lacks recycle_book_list or if that view is not a BaseRecycleView.
        target.recycleBookList = Utils.findRequiredViewAsType(source, R.id.recycle_book_list, "field 'recycleBookList'", BaseRecycleView.class);
        AppMethodBeat.o(3162);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3164);
        BookDetailSeriesBookFragment target = this.target;
        if (target == null) {
            // The exit trace call comes before the throw so the pair stays matched.
            AppMethodBeat.o(3164);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycleBookList = null;
        AppMethodBeat.o(3164);
    }
}
