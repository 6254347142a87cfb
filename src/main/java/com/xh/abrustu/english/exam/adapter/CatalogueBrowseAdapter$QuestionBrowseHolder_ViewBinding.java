/*
 * Binds a catalogue-browse row's arrow, name and question-count views to the fields of
 * CatalogueBrowseAdapter's QuestionBrowseHolder, and nulls them again on unbind.
 */
package com.xh.abrustu.english.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

/**
 * The holder's constructor calls ButterKnife.bind, which creates this binding and runs this
 * constructor on the row's item view.
 */
public class CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding implements Unbinder {
  private CatalogueBrowseAdapter.QuestionBrowseHolder target;

  public CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding(CatalogueBrowseAdapter.QuestionBrowseHolder target,
      View source) {
    AppMethodBeat.i(3726);
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_catalogue_question_count, "field 'mQuestionCount'", TextView.class);
    AppMethodBeat.o(3726);
  }

  @Override
  public void unbind() {
    // Same entry and exit tracing as the constructor, under its own id pair.
    AppMethodBeat.i(3727);
    CatalogueBrowseAdapter.QuestionBrowseHolder target = this.target;
    // A second unbind finds target already null and throws, after closing the trace mark.
    if (target == null) {
      AppMethodBeat.o(3727);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mQuestionCount = null;

    AppMethodBeat.o(3727);
  }
}
