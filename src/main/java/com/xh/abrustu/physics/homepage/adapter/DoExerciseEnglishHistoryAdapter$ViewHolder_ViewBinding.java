/*
 * Binds the six text fields of the English history row's view holder to the views with matching
 * IDs inside the row view, and clears them again on unbind. The constructor sets every field at
 * once, and unbind may run once per instance; the paired AppMethodBeat i and o calls bracket each
 * method for tracing.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoExerciseEnglishHistoryAdapter.ViewHolder target;

  public DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding(
      DoExerciseEnglishHistoryAdapter.ViewHolder target, View source) {
    AppMethodBeat.i(4229);
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the ID is absent or
    // the view is not a TextView, and the quoted field name goes into that error message.
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
    target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
    target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
    target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
    target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
    target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
    AppMethodBeat.o(4229);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4231);
    // The target is copied and then nulled, so a second unbind finds null and throws instead of
    // clearing fields twice.
    DoExerciseEnglishHistoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The exit trace call runs before the throw, so the enter call at the top still gets its
      // matching exit on the failure path.
      AppMethodBeat.o(4231);
      throw exception;
    }
    this.target = null;

    target.mItemTime = null;
    target.mItemAccuracy = null;
    target.mItemConsumingTime = null;
    target.mItemScore = null;
    target.mItemGameIndex = null;
    target.mItemGameNewIndex = null;
    AppMethodBeat.o(4231);
  }
}
