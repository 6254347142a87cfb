/*
 * Binds the single question-content view of a QuestionContentViewHolder from its row view and
 * clears it on unbind. It follows the same once-only bind/unbind pattern as the spelling-row
 * binding.
 */
package com.xh.abrustu.englishword.competition.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.R;

public class CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding implements Unbinder {
    private CptQuestionListAdapter.QuestionContentViewHolder target;


    public CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding(CptQuestionListAdapter.QuestionContentViewHolder target,
                                                                        View source) {
        AppMethodBeat.i(3327);
        this.target = target;

        // Throws if the row layout lacks cpt_question_view or if that view is not a
        // CptQuestionContentView.
        target.cptQuestionContentView = Utils.findRequiredViewAsType(source, R.id.cpt_question_view, "field 'cptQuestionContentView'", CptQuestionContentView.class);
        AppMethodBeat.o(3327);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3329);
        CptQuestionListAdapter.QuestionContentViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3329);
            throw e;
        }
        // Cleared before the field so that repeated calls reach the guard above.
        this.target = null;

        target.cptQuestionContentView = null;
        AppMethodBeat.o(3329);
    }
}
