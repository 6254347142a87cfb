/*
 * Binds the content-type row's single CptQuestionContentView field from an inflated item, and
 * clears it on unbind. It follows the same one-shot pattern as the other bindings: a second
 * unbind() throws IllegalStateException.
 */
package com.xh.abrustu.chinese.competition.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.R;

public class CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding implements Unbinder {
  private CptQuestionListAdapter.QuestionContentViewHolder target;

  public CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding(
      CptQuestionListAdapter.QuestionContentViewHolder target, View source) {
    AppMethodBeat.i(3295);
    this.target = target;

    // The item layout must contain cpt_question_view as a CptQuestionContentView, or this required
    // lookup fails.
    target.cptQuestionContentView = Utils.findRequiredViewAsType(source, R.id.cpt_question_view, "field 'cptQuestionContentView'", CptQuestionContentView.class);
    AppMethodBeat.o(3295);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3296);
    CptQuestionListAdapter.QuestionContentViewHolder target = this.target;
    // The null check makes unbind() single-use. AppMethodBeat.o still runs before the exception
    // leaves.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3296);
      throw e;
    }
    this.target = null;

    target.cptQuestionContentView = null;
    AppMethodBeat.o(3296);
  }
}
