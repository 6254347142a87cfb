/*
 * Binds six text views of a practice-history row to the matching fields of the adapter's
 * ViewHolder, and clears those fields again on unbind. The constructor looks each view up by id in
 * the source view and stores the holder. Unbind may run only once, because it nulls the stored
 * holder and a second call throws.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoExerciseEnglishHistoryAdapter.ViewHolder target;

  @UiThread
  public DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding(DoExerciseEnglishHistoryAdapter.ViewHolder target,
      View source) {
    // The AppMethodBeat i/o calls mark method entry and exit for Matrix tracing, and each pair
    // uses the same id.
    AppMethodBeat.i(4225);
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a TextView, and the
    // quoted field name is used in that error.
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
    target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
    target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
    target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
    target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
    target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
    AppMethodBeat.o(4225);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4226);
    DoExerciseEnglishHistoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The exit mark is recorded before the throw so the trace pair also closes on the error
      // path.
      AppMethodBeat.o(4226);
      throw localIllegalStateException;
    }
    // The stored holder is cleared before its fields, so a repeated unbind meets null and throws
    // instead of clearing twice.
    this.target = null;

    target.mItemTime = null;
    target.mItemAccuracy = null;
    target.mItemConsumingTime = null;
    target.mItemScore = null;
    target.mItemGameIndex = null;
    target.mItemGameNewIndex = null;
    AppMethodBeat.o(4226);
  }
}
