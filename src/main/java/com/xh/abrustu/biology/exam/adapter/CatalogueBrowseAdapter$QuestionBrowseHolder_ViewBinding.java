/*
 * Creates the ButterKnife view binding for a catalogue tree row. The constructor finds the arrow,
 * name and count views in the row's view by id and stores them in the holder. unbind nulls them
 * again and may be called only once.
 */
package com.xh.abrustu.biology.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding implements Unbinder {
  private CatalogueBrowseAdapter.QuestionBrowseHolder target;

  public CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding(CatalogueBrowseAdapter.QuestionBrowseHolder target,
      View source) {
    AppMethodBeat.i(3727);
    this.target = target;

    // Required lookups fail with an error naming the field when a view is missing or has another
    // class.
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_catalogue_question_count, "field 'mQuestionCount'", TextView.class);
    AppMethodBeat.o(3727);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3728);
    CatalogueBrowseAdapter.QuestionBrowseHolder target = this.target;
    // A second unbind throws. The o call before the throw keeps the trace pair matched.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3728);
      throw e;
    }
    // The binding stops holding the holder before its fields are cleared.
    this.target = null;

    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mQuestionCount = null;
    AppMethodBeat.o(3728);
  }
}
