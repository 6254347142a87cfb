/*
 * Binds the single content view of a QuestionContentViewHolder by id and clears it on unbind, with
 * one bind followed by one unbind. A second unbind throws IllegalStateException.
 */
package com.xh.abrustu.physics.competition.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.competition.dialog.CptQuestionContentView;

public class CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding implements Unbinder {
  private CptQuestionListAdapter.QuestionContentViewHolder target;

  public CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding(CptQuestionListAdapter.QuestionContentViewHolder target,
      View source) {
    AppMethodBeat.i(3328);
    this.target = target;

    // Binding fails at this point if cpt_question_view is absent from the source or is not a
    // CptQuestionContentView.
    target.cptQuestionContentView = Utils.findRequiredViewAsType(source, R.id.cpt_question_view, "field 'cptQuestionContentView'", CptQuestionContentView.class);
    AppMethodBeat.o(3328);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3329);
    CptQuestionListAdapter.QuestionContentViewHolder target = this.target;
    // Already unbound: the trace is closed and the call throws rather than clearing a field twice.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3329);
      throw localIllegalStateException;
    }
    this.target = null;

    target.cptQuestionContentView = null;
    AppMethodBeat.o(3329);
  }
}
