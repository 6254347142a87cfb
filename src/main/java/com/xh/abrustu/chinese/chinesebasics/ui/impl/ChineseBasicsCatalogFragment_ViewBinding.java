/*
 * Wires the catalog fragment's view fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in source and assigns it to target;
 * Utils.findRequiredViewAsType fails if a view is absent or of the wrong class. unbind nulls the
 * same five fields and can succeed only once, since a second call finds target already cleared and
 * throws IllegalStateException.
 */
package com.xh.abrustu.chinese.chinesebasics.ui.impl;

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
        AppMethodBeat.i(3261);
        this.target = target;

        target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
        target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
        target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
        target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
        target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
        AppMethodBeat.o(3261);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3264);
        ChineseBasicsCatalogFragment target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing so the AppMethodBeat.i call still has its
            // matching o on this path.
            AppMethodBeat.o(3264);
            throw exception;
        }
        // Clearing target first is what makes a repeated unbind fail.
        this.target = null;

        target.mRvCatalog = null;
        target.layoutTeacherHint = null;
        target.tvOption1 = null;
        target.tvOption2 = null;
        target.tvOption3 = null;
        AppMethodBeat.o(3264);
    }
}
