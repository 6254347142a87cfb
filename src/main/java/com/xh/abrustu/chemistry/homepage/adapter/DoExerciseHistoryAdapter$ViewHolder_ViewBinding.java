/*
 * Binds eight fields of a DoExerciseHistoryAdapter.ViewHolder to their views in a row layout, and
 * clears them again. The constructor looks up each id under the source view and casts it to the
 * field's type, failing when a view is absent. unbind nulls the same fields and may run only once
 * per binding object.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoExerciseHistoryAdapter.ViewHolder target;

  /**
   * Fields are assigned at once, so the holder's views are usable when this returns. Each quoted
   * string names the field in the error raised for a missing or wrongly typed view.
   */
  public DoExerciseHistoryAdapter$ViewHolder_ViewBinding(DoExerciseHistoryAdapter.ViewHolder target, View source) {
    // The AppMethodBeat i/o calls bracket the method with one shared id for Matrix method tracing.
    AppMethodBeat.i(4239);
    this.target = target;

    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
    target.mItemQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_question_count, "field 'mItemQuestionCount'", TextView.class);
    target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
    target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
    target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
    target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
    target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
    target.mFlexItemScore = Utils.findRequiredViewAsType(source, R.id.flex_item_score, "field 'mFlexItemScore'", ViewGroup.class);
    AppMethodBeat.o(4239);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4241);
    DoExerciseHistoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");

      // The exit mark is recorded before the throw, so the entry mark stays paired on the error
      // path as well.
      AppMethodBeat.o(4241);
      throw localIllegalStateException;
    }
    // Clearing target before the fields makes a second unbind reach the null check above and
    // throw.
    this.target = null;

    target.mItemTime = null;
    target.mItemQuestionCount = null;
    target.mItemAccuracy = null;
    target.mItemConsumingTime = null;
    target.mItemScore = null;
    target.mItemGameIndex = null;
    target.mItemGameNewIndex = null;
    target.mFlexItemScore = null;
    AppMethodBeat.o(4241);
  }
}
