/*
 * Connects the catalog fragment's five annotated fields to views found in the inflated layout, and
 * clears them again on unbind. The constructor looks up each view by id and expected type; unbind
 * nulls the same fields and can succeed only once per binding. Each method is bracketed by
 * AppMethodBeat enter and exit calls, each with its own id, for method tracing.
 */
package com.xh.abrustu.englishword.chinesebasics.ui.impl;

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
        AppMethodBeat.i(3257);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and it
        // names the field in the message.
        target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
        target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
        target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
        target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
        target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
        AppMethodBeat.o(3257);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3258);
        ChineseBasicsCatalogFragment target = this.target;
        // A second unbind finds target null and fails with IllegalStateException.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw, so the enter/exit pair stays matched.
            AppMethodBeat.o(3258);
            throw exception;
        }
        // The target is dropped before the fields are cleared, so any later unbind hits the check
        // above.
        this.target = null;

        target.mRvCatalog = null;
        target.layoutTeacherHint = null;
        target.tvOption1 = null;
        target.tvOption2 = null;
        target.tvOption3 = null;
        AppMethodBeat.o(3258);
    }
}
