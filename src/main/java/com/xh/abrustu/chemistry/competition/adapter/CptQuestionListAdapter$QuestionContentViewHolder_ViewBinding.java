/*
 * ButterKnife binding for the content holder. Its constructor fills the holder's single field with
 * the required CptQuestionContentView from the item view, failing if the id is absent or the view
 * has another type, and unbind nulls that field again. Unbind works only once; a second call
 * throws because target was cleared by the first.
 */
package com.xh.abrustu.chemistry.competition.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.R;

public class CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding implements Unbinder {
  private CptQuestionListAdapter.QuestionContentViewHolder target;

  public CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding(
      CptQuestionListAdapter.QuestionContentViewHolder target, View source) {
    AppMethodBeat.i(3327);
    this.target = target;

    target.cptQuestionContentView = Utils.findRequiredViewAsType(source, R.id.cpt_question_view, "field 'cptQuestionContentView'", CptQuestionContentView.class);
    AppMethodBeat.o(3327);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3329);
    CptQuestionListAdapter.QuestionContentViewHolder target = this.target;
    if (target == null) {
      // The exit marker is closed before throwing so the trace calls stay paired.
      IllegalStateException tmpE = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3329);
      throw tmpE;
    }
    this.target = null;

    target.cptQuestionContentView = null;
    AppMethodBeat.o(3329);
  }
}
