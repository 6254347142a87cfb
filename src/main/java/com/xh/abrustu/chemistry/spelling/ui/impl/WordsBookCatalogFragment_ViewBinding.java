/*
 * Binds the five view fields of WordsBookCatalogFragment from a given root view by id and type,
 * and clears them all on unbind. There is only a two-argument constructor, so the caller must
 * supply the fragment's inflated root view. findRequiredViewAsType throws if any of the ids is
 * missing or has another type.
 */
package com.xh.abrustu.chemistry.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

/**
 * @package : com.xh.abrustu.chemistry.spelling.ui.impl
 * @class : WordsBookCatalogFragment_ViewBinding
 */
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
    public void unbind() {
        WordsBookCatalogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the fields are cleared, so a second unbind throws, and
        // after unbind the fragment's view fields are null.
        this.target = null;

        target.mRvCatalog = null;
        target.layoutTeacherHint = null;
        target.tvOption1 = null;
        target.tvOption2 = null;
        target.tvOption3 = null;
    }
}
