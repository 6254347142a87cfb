/*
 * Connects a `CreditDetailQuestionView` to its single question view by id. `unbind` nulls that
 * field and throws if it is called a second time.
 */
package com.xh.abrustu.english.refereearea.view;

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
    AppMethodBeat.i(7336);
    this.target = target;

    // The id comes from the `abrutchrank` R, so the inflated layout must contain a view with that
    // id. Otherwise the required lookup fails.
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    AppMethodBeat.o(7336);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7338);
    CreditDetailQuestionView target = this.target;
    // The closing trace call precedes the throw so that the trace calls stay paired.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7338);
      throw illegalStateException;
    }
    this.target = null;

    target.mQtQuestionView = null;
    AppMethodBeat.o(7338);
  }
}
