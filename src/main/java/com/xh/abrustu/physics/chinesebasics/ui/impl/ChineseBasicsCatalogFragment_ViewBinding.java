/*
 * Binds the five catalog views of ChineseBasicsCatalogFragment into its fields and clears them
 * again. The constructor fills every field from the inflated view, and unbind, which is allowed
 * once, sets them all to null.
 */
package com.xh.abrustu.physics.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogFragment_ViewBinding implements Unbinder {
    private ChineseBasicsCatalogFragment target;

    public ChineseBasicsCatalogFragment_ViewBinding(ChineseBasicsCatalogFragment target, View source) {
        AppMethodBeat.i(3250);
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is absent from the
        // layout or the view has another type.
        target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
        target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
        target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
        target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
        target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
        AppMethodBeat.o(3250);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3251);
        ChineseBasicsCatalogFragment target = this.target;
        // A second unbind finds target null and throws; AppMethodBeat.o runs first so the trace
        // bracket still closes.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3251);
            throw illegalStateException;
        }
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the views once its view is
        // destroyed.
        target.mRvCatalog = null;
        target.layoutTeacherHint = null;
        target.tvOption1 = null;
        target.tvOption2 = null;
        target.tvOption3 = null;
        AppMethodBeat.o(3251);
    }
}
