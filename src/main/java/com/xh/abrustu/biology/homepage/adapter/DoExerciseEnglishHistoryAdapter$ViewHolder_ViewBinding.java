/*
 * Connects a DoExerciseEnglishHistoryAdapter.ViewHolder to its row layout: the constructor finds
 * six TextViews in the source view by id and stores them in the holder's fields, and unbind sets
 * them back to null. The binding keeps its target until unbind, which may run once; a second call
 * throws.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoExerciseEnglishHistoryAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType fails when an id is absent or the view is not a TextView, and the
   * quoted field name goes into that error message.
   */
  public DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding(DoExerciseEnglishHistoryAdapter.ViewHolder target,
      View source) {
    AppMethodBeat.i(4228);
    this.target = target;

    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
    target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
    target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
    target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
    target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
    target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
    AppMethodBeat.o(4228);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4230);
    DoExerciseEnglishHistoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      // Closes the trace before throwing so the AppMethodBeat.i call at the top still gets its
      // matching o.
      AppMethodBeat.o(4230);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes any later unbind call throw.
    this.target = null;

    target.mItemTime = null;
    target.mItemAccuracy = null;
    target.mItemConsumingTime = null;
    target.mItemScore = null;
    target.mItemGameIndex = null;
    target.mItemGameNewIndex = null;
    AppMethodBeat.o(4230);
  }
}
