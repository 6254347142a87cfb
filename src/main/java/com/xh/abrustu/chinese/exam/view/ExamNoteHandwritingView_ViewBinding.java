/*
 * Butter Knife binder for the note view's single HandWritingView field, clearing it again on
 * unbind.
 */
package com.xh.abrustu.chinese.exam.view;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;
import com.pelnotor.xh_handwriting.HandWritingView;

public class ExamNoteHandwritingView_ViewBinding implements Unbinder {
  private ExamNoteHandwritingView target;

  public ExamNoteHandwritingView_ViewBinding(ExamNoteHandwritingView target) {
    // The view is its own root, so the pad is looked up within its own tree.
    this(target, target);
  }

  public ExamNoteHandwritingView_ViewBinding(ExamNoteHandwritingView target, View source) {
    this.target = target;

    // Fails if the id is missing or is not a HandWritingView.
    target.handWritingView = Utils.findRequiredViewAsType(source, R.id.handWritingView, "field 'handWritingView'", HandWritingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamNoteHandwritingView target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handWritingView = null;
  }
}
