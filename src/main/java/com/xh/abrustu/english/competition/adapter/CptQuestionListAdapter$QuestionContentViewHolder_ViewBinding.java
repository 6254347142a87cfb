/*
 * Binds and releases the one CptQuestionContentView of a QuestionContentViewHolder, in the same
 * way as the word question holder's binding. The lookup of cpt_question_view from
 * com.xh.abrustu.math.R is required and typed, and unbind throws if called twice.
 */
package com.xh.abrustu.english.competition.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.R;

public class CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding implements Unbinder {
  private CptQuestionListAdapter.QuestionContentViewHolder target;

  public CptQuestionListAdapter$QuestionContentViewHolder_ViewBinding(
      CptQuestionListAdapter.QuestionContentViewHolder target, View source) {
    AppMethodBeat.i(3325);
    this.target = target;

    target.cptQuestionContentView = Utils.findRequiredViewAsType(source, R.id.cpt_question_view, "field 'cptQuestionContentView'", CptQuestionContentView.class);
    AppMethodBeat.o(3325);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3326);
    CptQuestionListAdapter.QuestionContentViewHolder target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3326);
      throw localIllegalStateException;
    }
    // Dropping the holder reference before clearing its field makes any later unbind fail the null
    // check.
    this.target = null;

    target.cptQuestionContentView = null;
    AppMethodBeat.o(3326);
  }
}
