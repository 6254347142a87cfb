/*
 * Binds the six text views of one audition history row into its view holder and clears them on
 * unbind. Lookups fail fast on a missing or mistyped id, and a second unbind throws.
 */
package com.xh.abrustu.chinese.competition.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding implements Unbinder {
  private AuditionHistoryAdapter.AuditionHistoryViewHolder target;

  /**
   * There is only this two-argument form, so callers must pass the row's root view explicitly.
   */
  public AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding(
      AuditionHistoryAdapter.AuditionHistoryViewHolder target, View source) {
    AppMethodBeat.i(3276);
    this.target = target;

    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'txtBookName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    // This id comes from the abrutchrank resource class while its neighbours use math; it must
    // match the holder's annotation.
    target.txtAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.txt_accuracy, "field 'txtAccuracy'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
    AppMethodBeat.o(3276);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3277);
    AuditionHistoryAdapter.AuditionHistoryViewHolder target = this.target;
    // The target is null after a first unbind, so a repeated call throws here.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3277);
      throw illegalStateException;
    }
    this.target = null;

    target.txtNumber = null;
    target.txtBookName = null;
    target.txtTime = null;
    target.txtAccuracy = null;
    target.txtScore = null;
    target.txtState = null;
    AppMethodBeat.o(3277);
  }
}
