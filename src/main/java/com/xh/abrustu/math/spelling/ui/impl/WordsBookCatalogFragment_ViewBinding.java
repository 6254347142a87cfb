/*
 * Links WordsBookCatalogFragment's list, teacher hint and three header labels to views found under
 * a given root view, and clears them on unbind.
 */
package com.xh.abrustu.math.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsBookCatalogFragment_ViewBinding implements Unbinder {
    private WordsBookCatalogFragment target;

    @UiThread
    public WordsBookCatalogFragment_ViewBinding(WordsBookCatalogFragment target, View source) {
        this.target = target;

        target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
        target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
        target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
        target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
        target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordsBookCatalogFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw. Nulling the fields afterwards drops
        // the fragment's references to these views, so any code that reads them after unbind sees
        // null.
        this.target = null;

        target.mRvCatalog = null;
        target.layoutTeacherHint = null;
        target.tvOption1 = null;
        target.tvOption2 = null;
        target.tvOption3 = null;
    }
}
