/*
 * Links BookCatalogueArtsActivity's four view fields to views in its layout and clears them again
 * in unbind. Either constructor fills every field at once, and unbind may run only once per
 * binding.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl;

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
        // When no root is given, the activity window's decor view is searched, so the ids are
        // found anywhere in the window.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5012);
        AppMethodBeat.o(5012);
    }

    public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target, View source) {
        AppMethodBeat.i(5015);
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has another type, so the
        // activity never gets a null or mistyped field from here. The ids come from two R classes,
        // matching the activity's annotations.
        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutTeacherHint = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
        target.mTvRangeControl = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_range_control_by_teacher, "field 'mTvRangeControl'", TextView.class);
        AppMethodBeat.o(5015);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5017);
        BookCatalogueArtsActivity target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing, so a second unbind still closes its
            // bracket.
            AppMethodBeat.o(5017);
            throw exception;
        }
        this.target = null;

        target.mLayoutHeadView = null;
        target.mRecyclerView = null;
        target.layoutTeacherHint = null;
        target.mTvRangeControl = null;
        AppMethodBeat.o(5017);
    }
}
