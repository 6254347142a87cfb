/*
 * Binds the six TextView fields of a history-row view holder by id from the row's root view and
 * nulls them on unbind. The constructor and unbind are wrapped in AppMethodBeat.i/o calls under
 * per-method ids. A second unbind throws, because the stored target is cleared the first time.
 */
package com.xh.abrustu.chinesebasic.competition.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used as the guard against a repeated unbind.
   */
  private AuditionHistoryAdapter.AuditionHistoryViewHolder target;

  public AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding(
      AuditionHistoryAdapter.AuditionHistoryViewHolder target, View source) {
    AppMethodBeat.i(3299);
    this.target = target;

    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'txtBookName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    // This id is resolved through the rank module's R, unlike the other five fields.
    target.txtAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.txt_accuracy, "field 'txtAccuracy'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
    AppMethodBeat.o(3299);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3300);
    AuditionHistoryAdapter.AuditionHistoryViewHolder target = this.target;
    if (target == null) {
      // The exception is created and the trace closed before throwing, so the bracket stays
      // balanced on the error path.
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3300);
      throw exception;
    }
    this.target = null;

    // Released here so a recycled or detached holder no longer pins its views.
    target.txtNumber = null;
    target.txtBookName = null;
    target.txtTime = null;
    target.txtAccuracy = null;
    target.txtScore = null;
    target.txtState = null;

    AppMethodBeat.o(3300);
  }
}
