/*
 * Connects the handWritingView field of ExamNoteHandwritingView to the canvas in its layout, and
 * releases it once.
 */
package com.xh.abrustu.physics.exam.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.pelnotor.xh_handwriting.HandWritingView;

public class ExamNoteHandwritingView_ViewBinding implements Unbinder {
  private ExamNoteHandwritingView target;

  @UiThread
  public ExamNoteHandwritingView_ViewBinding(ExamNoteHandwritingView target) {
    // A view searches its own children, so it serves as both the target and the root.
    this(target, target);
  }

  @UiThread
  public ExamNoteHandwritingView_ViewBinding(ExamNoteHandwritingView target, View source) {
    AppMethodBeat.i(4055);
    this.target = target;

    // Throws if R.id.handWritingView is missing under source or is not a HandWritingView.
    target.handWritingView = Utils.findRequiredViewAsType(source, R.id.handWritingView, "field 'handWritingView'", HandWritingView.class);
    AppMethodBeat.o(4055);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4056);
    ExamNoteHandwritingView target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4056);
      throw e;
    }
    // Cleared before the field, so a second unbind fails with the exception above.
    this.target = null;

    target.handWritingView = null;
    AppMethodBeat.o(4056);
  }
}
