/*
 * Butterknife binder for one history row. The constructor copies six TextViews from the row's view
 * into the holder, and unbind() nulls them and can run only once.
 */
package com.xh.abrustu.biology.competition.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding implements Unbinder {
  private AuditionHistoryAdapter.AuditionHistoryViewHolder target;

  /**
   * There is no decor-view constructor here; the caller supplies the row view as source.
   */
  public AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding(
      AuditionHistoryAdapter.AuditionHistoryViewHolder target, View source) {
    AppMethodBeat.i(3295);
    this.target = target;

    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'txtBookName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    // This id is taken from com.xh.abrutchrank.R, while the other ids here come from
    // com.xh.abrustu.math.R.
    target.txtAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.txt_accuracy, "field 'txtAccuracy'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
    AppMethodBeat.o(3295);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3296);
    AuditionHistoryAdapter.AuditionHistoryViewHolder target = this.target;
    // A second unbind() throws, and the exit marker is written before the throw to keep the trace
    // markers paired.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3296);
      throw illegalStateException;
    }
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.txtNumber = null;
    target.txtBookName = null;
    target.txtTime = null;
    target.txtAccuracy = null;
    target.txtScore = null;
    target.txtState = null;
    AppMethodBeat.o(3296);
  }
}
