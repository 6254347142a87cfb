/*
 * Connects the item views of a DoExerciseHistoryAdapter.ViewHolder to that holder's fields, and
 * later releases them. The constructor looks up each view by id in the given root and stores it in
 * the matching field. unbind clears the same eight fields, so the two lists must stay in step when
 * a view is added or removed.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. It becomes null after unbind, which is how a second unbind call
   * is detected.
   */
  private DoExerciseHistoryAdapter.ViewHolder target;

  @UiThread
  public DoExerciseHistoryAdapter$ViewHolder_ViewBinding(DoExerciseHistoryAdapter.ViewHolder target,
      View source) {
    AppMethodBeat.i(4223);
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong type raises an exception, and
    // the quoted description names the field in that exception's message.
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
    target.mItemQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_question_count, "field 'mItemQuestionCount'", TextView.class);
    target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
    target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
    target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
    target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
    target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
    target.mFlexItemScore = Utils.findRequiredViewAsType(source, R.id.flex_item_score, "field 'mFlexItemScore'", ViewGroup.class);
    AppMethodBeat.o(4223);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4224);
    DoExerciseHistoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The exit trace call runs before the throw, so each entry trace call still gets its
      // matching exit.
      AppMethodBeat.o(4224);
      throw exception;
    }
    this.target = null;

    target.mItemTime = null;
    target.mItemQuestionCount = null;
    target.mItemAccuracy = null;
    target.mItemConsumingTime = null;
    target.mItemScore = null;
    target.mItemGameIndex = null;
    target.mItemGameNewIndex = null;
    target.mFlexItemScore = null;
    AppMethodBeat.o(4224);
  }
}
