/*
 * Binds six TextViews of one row of the English exercise history list onto its ViewHolder and
 * clears them again. The constructor stores the holder and fills each field from the row view.
 * unbind() nulls them and works only once. Each method is wrapped in a matching AppMethodBeat.i/o
 * pair for Matrix tracing.
 */
package com.xh.abrustu.english.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run, which is how a second unbind is detected.
     */
    private DoExerciseEnglishHistoryAdapter.ViewHolder target;

    public DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding(DoExerciseEnglishHistoryAdapter.ViewHolder target,
                                                                  View source) {
        AppMethodBeat.i(4225);
        this.target = target;

        // A required lookup: if the id is absent from the row view or is not a TextView, it throws
        // an exception whose message uses the quoted field description.
        target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
        target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
        target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
        target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
        target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
        target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
        AppMethodBeat.o(4225);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4227);
        DoExerciseEnglishHistoryAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // Closed before throwing so the trace still sees a matching i/o pair on the error
            // path.
            AppMethodBeat.o(4227);
            throw e;
        }
        // Cleared before the fields so that any later unbind() call hits the check above and
        // throws.
        this.target = null;

        target.mItemTime = null;
        target.mItemAccuracy = null;
        target.mItemConsumingTime = null;
        target.mItemScore = null;
        target.mItemGameIndex = null;
        target.mItemGameNewIndex = null;
        AppMethodBeat.o(4227);
    }
}
