/*
 * Binds the single QTQuestionView field of CreditDetailQuestionView by id and releases it on
 * unbind; the one-argument constructor searches the target's own hierarchy.
 */
package com.xh.abrustu.chinese.refereearea.view;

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
    AppMethodBeat.i(7341);
    this.target = target;

    // Fails at construction, quoting the field name, if qt_question_view is missing or is not a
    // QTQuestionView.
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    AppMethodBeat.o(7341);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7342);
    CreditDetailQuestionView target = this.target;
    if (target == null) {
      // Unbinding twice reaches this throw; the trace end marker is recorded first so that the
      // 7342 pair stays balanced.
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7342);
      throw illegalStateException;
    }
    this.target = null;

    target.mQtQuestionView = null;
    AppMethodBeat.o(7342);
  }
}
