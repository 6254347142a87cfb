/*
 * Connects the arrow icon, catalogue name and question count views of a catalogue tree row to the
 * fields of QuestionBrowseHolder. The holder's constructor creates this binding through
 * ButterKnife.bind. The lookup throws if any of the three views is missing or has another type.
 * unbind sets the three fields to null and clears the target. Calling unbind again throws.
 */
package com.xh.abrustu.englishword.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding implements Unbinder {
  private CatalogueBrowseAdapter.QuestionBrowseHolder target;

  public CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding(
      CatalogueBrowseAdapter.QuestionBrowseHolder target, View source) {
    AppMethodBeat.i(3727);
    this.target = target;

    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_catalogue_question_count, "field 'mQuestionCount'", TextView.class);
    AppMethodBeat.o(3727);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3729);
    CatalogueBrowseAdapter.QuestionBrowseHolder target = this.target;
    // The trace exit for tag 3729 is recorded before the exception is thrown, so the pair stays
    // balanced.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3729);
      throw illegalStateException;
    }
    this.target = null;

    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mQuestionCount = null;
    AppMethodBeat.o(3729);
  }
}
