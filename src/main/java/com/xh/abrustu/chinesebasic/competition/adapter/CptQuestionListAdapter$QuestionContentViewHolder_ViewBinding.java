/*
 * Binds the single CptQuestionContentView of a QuestionContentViewHolder by id, and unbind clears
 * it again, throwing if called a second time.
 */
package com.xh.abrustu.chinesebasic.competition.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.R;

public class CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding implements Unbinder {
    private CptQuestionListAdapter.QuestionContentViewHolder target;

    public CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding(CptQuestionListAdapter.QuestionContentViewHolder target, View source) {
        AppMethodBeat.i(3328);
        this.target = target;

        // The id is from the math R class, and the lookup throws if the view is missing or is not
        // a CptQuestionContentView.
        target.cptQuestionContentView = Utils.findRequiredViewAsType(source, R.id.cpt_question_view, "field 'cptQuestionContentView'", CptQuestionContentView.class);
        AppMethodBeat.o(3328);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3329);
        CptQuestionListAdapter.QuestionContentViewHolder target = this.target;
        // A null target marks a binding that was already cleared; the trace exit is logged before
        // the exception.
        if (target == null) {
            AppMethodBeat.o(3329);
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
             throw e;
        }
        this.target = null;

        target.cptQuestionContentView = null;
        AppMethodBeat.o(3329);
    }
}
