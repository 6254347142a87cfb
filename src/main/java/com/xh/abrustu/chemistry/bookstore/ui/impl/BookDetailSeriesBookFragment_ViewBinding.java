/*
 * Binds recycle_book_list to the fragment's recycleBookList field, failing with a message naming
 * the field if the view is absent or is not a BaseRecycleView. unbind nulls the field, and a
 * second unbind throws IllegalStateException.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class BookDetailSeriesBookFragment_ViewBinding implements Unbinder {
    private BookDetailSeriesBookFragment target;

    public BookDetailSeriesBookFragment_ViewBinding(BookDetailSeriesBookFragment target, View source) {
        AppMethodBeat.i(3161);
        this.target = target;

        target.recycleBookList = Utils.findRequiredViewAsType(source, R.id.recycle_book_list, "field 'recycleBookList'", BaseRecycleView.class);
        AppMethodBeat.o(3161);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3163);
        BookDetailSeriesBookFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Ends the trace before throwing so entry and exit stay paired.
            AppMethodBeat.o(3163);
            throw illegalStateException;
        }
        // Cleared first so a repeated unbind hits the check above.
        this.target = null;

        target.recycleBookList = null;
        AppMethodBeat.o(3163);
    }
}
