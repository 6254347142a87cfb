/*
 * Wires the views of an ExamPaperListViewHolder to its five annotated fields and clears them
 * again. The constructor looks up each id under the given source view and assigns the cast view to
 * the holder's field. unbind nulls those fields and the stored target, so it works once per
 * binding.
 */
package com.xh.abrustu.englishword.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding implements Unbinder {
  private ExamPaperListAdapter.ExamPaperListViewHolder target;

  public ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding(
      ExamPaperListAdapter.ExamPaperListViewHolder target, View source) {
    AppMethodBeat.i(3768);
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.nodeNameText = Utils.findRequiredViewAsType(source, R.id.nodeNameText, "field 'nodeNameText'", TextView.class);
    target.errorRateText = Utils.findRequiredViewAsType(source, R.id.errorRateText, "field 'errorRateText'", TextView.class);
    target.avgMasteryText = Utils.findRequiredViewAsType(source, R.id.avgMasteryText, "field 'avgMasteryText'", TextView.class);
    target.gongKeIcon = Utils.findRequiredViewAsType(source, R.id.gongKeIcon, "field 'gongKeIcon'", ImageView.class);
    target.gongKeText = Utils.findRequiredViewAsType(source, R.id.gongKeText, "field 'gongKeText'", TextView.class);
    AppMethodBeat.o(3768);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3771);
    ExamPaperListAdapter.ExamPaperListViewHolder target = this.target;
    // A second unbind call lands here and throws; o is called first so the trace bracket for this
    // method still closes.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3771);
      throw e;
    }
    // The local copy keeps the holder reachable while its fields are cleared below, after the
    // binding has dropped its own reference.
    this.target = null;

    target.nodeNameText = null;
    target.errorRateText = null;
    target.avgMasteryText = null;
    target.gongKeIcon = null;
    target.gongKeText = null;
    AppMethodBeat.o(3771);
  }
}
