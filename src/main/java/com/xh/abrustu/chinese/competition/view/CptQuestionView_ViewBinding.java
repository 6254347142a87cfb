/*
 * Binds the two child question views of a CptQuestionView by id into its fields, failing if either
 * is missing or of the wrong type. unbind clears both fields and the target, so a second call
 * throws.
 */
package com.xh.abrustu.chinese.competition.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptQuestionView_ViewBinding implements Unbinder {
  private CptQuestionView target;

  public CptQuestionView_ViewBinding(CptQuestionView target) {
    // Uses the view itself as the root searched for the child ids.
    this(target, target);
  }

  public CptQuestionView_ViewBinding(CptQuestionView target, View source) {
    AppMethodBeat.i(3555);
    this.target = target;

    target.scienceQuestionView = Utils.findRequiredViewAsType(source, R.id.scienceQuestionView, "field 'scienceQuestionView'", CptScienceQuestionView.class);
    target.englishQuestionView = Utils.findRequiredViewAsType(source, R.id.englishQuestionView, "field 'englishQuestionView'", CptEnglishQuestionView.class);
    AppMethodBeat.o(3555);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3556);
    CptQuestionView target = this.target;
    if (target == null) {
      AppMethodBeat.o(3556);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeated unbind throw instead of running again.
    this.target = null;

    target.scienceQuestionView = null;
    target.englishQuestionView = null;
    AppMethodBeat.o(3556);
  }
}
