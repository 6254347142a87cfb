/*
 * Binds CptQuestionView's two child question views by id from a source view and releases them on
 * unbind. The constructor looks up both views as required views of their classes and assigns them
 * to the target's fields. unbind sets those fields and the stored target to null, so a second
 * unbind throws IllegalStateException.
 */
package com.xh.abrustu.biology.competition.view;

import com.xh.abrustu.chinese.competition.view.CptEnglishQuestionView;
import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptQuestionView_ViewBinding implements Unbinder {
  private CptQuestionView target;

  public CptQuestionView_ViewBinding(CptQuestionView target) {
    this(target, target);
  }

  public CptQuestionView_ViewBinding(CptQuestionView target, View source) {
    AppMethodBeat.i(3600);
    this.target = target;

    target.scienceQuestionView = Utils.findRequiredViewAsType(source, R.id.scienceQuestionView, "field 'scienceQuestionView'", CptScienceQuestionView.class);
    target.englishQuestionView = Utils.findRequiredViewAsType(source, R.id.englishQuestionView, "field 'englishQuestionView'", CptEnglishQuestionView.class);
    AppMethodBeat.o(3600);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3601);
    CptQuestionView target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3601);
      throw illegalStateException;
    }
    this.target = null;

    target.scienceQuestionView = null;
    target.englishQuestionView = null;
    AppMethodBeat.o(3601);
  }
}
