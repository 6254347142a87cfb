/*
 * Binds the catalogue row holder's arrow icon, name text and question-count text by id, and clears
 * them on unbind. Each lookup throws if the id is missing from the row view or the view is not of
 * the stated widget type. A second unbind throws because the target has already been cleared.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding implements Unbinder {
  private CatalogueBrowseAdapter.QuestionBrowseHolder target;

  @UiThread
  public CatalogueBrowseAdapter$QuestionBrowseHolder_ViewBinding(
      CatalogueBrowseAdapter.QuestionBrowseHolder target, View source) {
    AppMethodBeat.i(3728);
    this.target = target;

    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_catalogue_question_count, "field 'mQuestionCount'", TextView.class);
    AppMethodBeat.o(3728);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3729);
    CatalogueBrowseAdapter.QuestionBrowseHolder target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The exit trace marker is recorded before throwing, so the entry and exit stay paired.
      AppMethodBeat.o(3729);
      throw localIllegalStateException;
    }
    // Nulling the target first makes any repeat call fail at the check above.
    this.target = null;

    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mQuestionCount = null;
    AppMethodBeat.o(3729);
  }
}
