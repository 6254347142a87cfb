/*
 * Butter Knife binding that finds the required QTQuestionView by id and stores it in
 * mQtQuestionView. unbind nulls the field, and a second call throws because the target is already
 * cleared.
 */
package com.xh.abrustu.physics.refereearea.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.questiontype.QTQuestionView;

public class CreditDetailQuestionView_ViewBinding implements Unbinder {
  private CreditDetailQuestionView target;

  public CreditDetailQuestionView_ViewBinding(CreditDetailQuestionView target) {
    this(target, target);
  }

  public CreditDetailQuestionView_ViewBinding(CreditDetailQuestionView target, View source) {
    AppMethodBeat.i(7338);
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a QTQuestionView.
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    AppMethodBeat.o(7338);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7340);
    CreditDetailQuestionView target = this.target;
    if (target == null) {
      AppMethodBeat.o(7340);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mQtQuestionView = null;
    AppMethodBeat.o(7340);
  }
}
