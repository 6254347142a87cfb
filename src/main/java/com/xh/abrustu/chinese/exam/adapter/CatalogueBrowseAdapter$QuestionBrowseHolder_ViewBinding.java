/*
 * Looks up the arrow, name and count views of one catalogue tree row inside a source view and
 * stores them in the row holder, then nulls them on unbind. The holder's constructor triggers this
 * through ButterKnife.bind. Unbind clears the kept holder first, so a second call throws instead
 * of running twice.
 */
package com.xh.abrustu.chinese.exam.adapter;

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
        AppMethodBeat.i(3714);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the row layout
        // must contain all three ids.
        target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
        target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
        target.mQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_catalogue_question_count, "field 'mQuestionCount'", TextView.class);

        AppMethodBeat.o(3714);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3715);
        CatalogueBrowseAdapter.QuestionBrowseHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // o runs before the throw so the trace still closes on this path.
            AppMethodBeat.o(3715);
            throw e;
        }
        this.target = null;

        target.mItemArrow = null;
        target.mItemCatalogueName = null;
        target.mQuestionCount = null;

        AppMethodBeat.o(3715);
    }
}
