/*
 * Connects an ExamPaperListViewHolder to its row views. The constructor looks up five views in the
 * source view by id and stores them in the holder's fields; unbind clears those fields and the
 * held target. findRequiredViewAsType throws if a view is missing or has another type, so the
 * layout must contain all five ids. unbind may run only once per binding, and a second call throws
 * IllegalStateException.
 */
package com.xh.abrustu.physics.exam.adapter;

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
    AppMethodBeat.i(3769);
    this.target = target;

    target.nodeNameText = Utils.findRequiredViewAsType(source, R.id.nodeNameText, "field 'nodeNameText'", TextView.class);
    target.errorRateText = Utils.findRequiredViewAsType(source, R.id.errorRateText, "field 'errorRateText'", TextView.class);
    target.avgMasteryText = Utils.findRequiredViewAsType(source, R.id.avgMasteryText, "field 'avgMasteryText'", TextView.class);
    target.gongKeIcon = Utils.findRequiredViewAsType(source, R.id.gongKeIcon, "field 'gongKeIcon'", ImageView.class);
    target.gongKeText = Utils.findRequiredViewAsType(source, R.id.gongKeText, "field 'gongKeText'", TextView.class);
    AppMethodBeat.o(3769);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3771);
    ExamPaperListAdapter.ExamPaperListViewHolder target = this.target;
    // The target is set to null on the first unbind, so null here means a repeated call; the trace
    // exit marker is recorded before the throw so enter and exit stay paired.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3771);
      throw localIllegalStateException;
    }
    this.target = null;

    target.nodeNameText = null;
    target.errorRateText = null;
    target.avgMasteryText = null;
    target.gongKeIcon = null;
    target.gongKeText = null;
    AppMethodBeat.o(3771);
  }
}
