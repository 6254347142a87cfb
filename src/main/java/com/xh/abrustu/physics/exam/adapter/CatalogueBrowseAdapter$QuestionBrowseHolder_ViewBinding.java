/*
 * Links the catalogue row holder's arrow, name and count fields to views found by id in the row,
 * and clears them again on unbind. unbind nulls the holder reference first, so a second call finds
 * it null and throws instead of clearing twice.
 */
package com.xh.abrustu.physics.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

/**
 * ViewBinding
 */

public class CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding implements Unbinder {
    private CatalogueBrowseAdapter.QuestionBrowseHolder target;

    public CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding(CatalogueBrowseAdapter.QuestionBrowseHolder target, View source) {
        AppMethodBeat.i(3726);
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view is
        // of another class.
        target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
        target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
        target.mQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_catalogue_question_count, "field 'mQuestionCount'", TextView.class);
        AppMethodBeat.o(3726);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3728);
        CatalogueBrowseAdapter.QuestionBrowseHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3728);
            throw e;
        } else {
            this.target = null;
            target.mItemArrow = null;
            target.mItemCatalogueName = null;
            target.mQuestionCount = null;
            AppMethodBeat.o(3728);
        }
    }
}
