/*
 * Fills CptQuestionView's two child question fields by id from a source view and nulls them again
 * on unbind. The one-argument form uses the target itself as the source. A missing id, or a view
 * of the wrong type, makes findRequiredViewAsType fail.
 */
package com.xh.abrustu.chinesebasic.competition.view;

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
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3601);
      throw e;
    }
    this.target = null;

    target.scienceQuestionView = null;
    target.englishQuestionView = null;
    AppMethodBeat.o(3601);
  }
}
