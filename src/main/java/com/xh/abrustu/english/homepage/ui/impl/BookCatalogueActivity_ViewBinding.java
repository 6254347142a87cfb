/*
 * Binds the five views that BookCatalogueActivity needs into its fields through ButterKnife, and
 * clears them in unbind. No click listeners are set, so it keeps no view references of its own. A
 * lookup throws IllegalStateException when the id is missing or the view has the wrong type.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class BookCatalogueActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a second unbind finds null and throws.
     */
    private BookCatalogueActivity target;

    public BookCatalogueActivity_ViewBinding(BookCatalogueActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5007);
        AppMethodBeat.o(5007);
    }

    public BookCatalogueActivity_ViewBinding(BookCatalogueActivity target, View source) {
        AppMethodBeat.i(5010);
        this.target = target;

        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // These two lookups use the com.xh.abrustu.math R class, as the activity's annotations do
        // for these fields.
        target.layoutTeacherHint = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
        target.tvPracticeCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_practice_count, "field 'tvPracticeCount'", TextView.class);
        target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
        AppMethodBeat.o(5010);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5012);
        BookCatalogueActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5012);
            throw e;
        } else {
            // Nulling the fields removes the activity's references to the layout's views.
            this.target = null;
            target.mLayoutHeadView = null;
            target.mRecyclerView = null;
            target.layoutTeacherHint = null;
            target.tvPracticeCount = null;
            target.tvAccuracy = null;
            AppMethodBeat.o(5012);
        }
    }
}
