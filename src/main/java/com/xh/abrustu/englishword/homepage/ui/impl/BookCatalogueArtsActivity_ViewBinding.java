/*
 * Connects BookCatalogueArtsActivity's four view fields to views in its layout, and clears them
 * again later. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one looks up each id under source. unbind nulls every field and may run only once.
 */
package com.xh.abrustu.englishword.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class BookCatalogueArtsActivity_ViewBinding implements Unbinder {
    private BookCatalogueArtsActivity target;

    public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the content layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5020);
        AppMethodBeat.o(5020);
    }

    public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target, View source) {
        AppMethodBeat.i(5022);
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has the wrong type,
        // and the quoted field name appears in that error.
        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutTeacherHint = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
        target.mTvRangeControl = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_range_control_by_teacher, "field 'mTvRangeControl'", TextView.class);
        AppMethodBeat.o(5022);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5024);
        BookCatalogueArtsActivity target = this.target;
        // A second unbind finds target already null and throws; the trace exit is recorded before
        // the throw so that entry and exit stay paired.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5024);
            throw illegalStateException;
        }
        // Clearing target first is what marks this binding as used.
        this.target = null;

        target.mLayoutHeadView = null;
        target.mRecyclerView = null;
        target.layoutTeacherHint = null;
        target.mTvRangeControl = null;
        AppMethodBeat.o(5024);
    }
}
