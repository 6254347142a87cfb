/*
 * Binds the adapter ViewHolder's six TextView fields to views looked up by id under a given root,
 * and later clears them. The constructor resolves each view at once, so a missing or wrongly typed
 * view fails at construction time. unbind() may run only once: it drops the target first, then
 * nulls every bound field.
 */
package com.xh.abrustu.englishword.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null here is how a repeated unbind() is
   * detected.
   */
  private DoExerciseEnglishHistoryAdapter.ViewHolder target;

  @UiThread
  public DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding(DoExerciseEnglishHistoryAdapter.ViewHolder target,
      View source) {
    AppMethodBeat.i(4227);
    this.target = target;

    // The quoted field name is only used in the error message when the id is absent from source or
    // the view is not a TextView.
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
    target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
    target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
    target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
    target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
    target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
    AppMethodBeat.o(4227);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4228);
    DoExerciseEnglishHistoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      // Closes the trace pair opened above before throwing, so the i/o calls stay balanced on the
      // failure path as well.
      AppMethodBeat.o(4228);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later call reaches the IllegalStateException
    // instead of nulling them again.
    this.target = null;

    target.mItemTime = null;
    target.mItemAccuracy = null;
    target.mItemConsumingTime = null;
    target.mItemScore = null;
    target.mItemGameIndex = null;
    target.mItemGameNewIndex = null;
    AppMethodBeat.o(4228);
  }
}
