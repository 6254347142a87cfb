/*
 * Wires the arrow image, catalogue name and question count views of a catalogue tree row into a
 * QuestionBrowseHolder, which reaches this class through ButterKnife.bind. unbind clears those
 * views again.
 */
package com.xh.abrustu.chemistry.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding implements Unbinder {
    private CatalogueBrowseAdapter.QuestionBrowseHolder target;

    public CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding(CatalogueBrowseAdapter.QuestionBrowseHolder target, View source) {
        AppMethodBeat.i(3728);
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type.
        target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
        target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
        target.mQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_catalogue_question_count, "field 'mQuestionCount'", TextView.class);
        AppMethodBeat.o(3728);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3729);
        CatalogueBrowseAdapter.QuestionBrowseHolder target = this.target;
        // Unbinding twice throws. The trace exit call comes before the throw so the i/o pair stays
        // balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3729);
            throw illegalStateException;
        }
        this.target = null;

        target.mItemArrow = null;
        target.mItemCatalogueName = null;
        target.mQuestionCount = null;
        AppMethodBeat.o(3729);
    }
}
