/*
 * Wires six TextView fields of the history row holder to views found by id in a row's view, and
 * clears them again on unbind. The constructor stores the holder and fills the fields. unbind may
 * run once: it nulls the stored holder before the fields, so a second call hits the null check and
 * throws.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DoExerciseEnglishHistoryAdapter.ViewHolder target;

    /**
     * Each lookup throws an exception naming the field if the id is absent or the view is not a
     * TextView, so the row layout must contain all six ids.
     */
    public DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding(DoExerciseEnglishHistoryAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4230);
        this.target = target;

        target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
        target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
        target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
        target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
        target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
        target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
        AppMethodBeat.o(4230);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4231);
        DoExerciseEnglishHistoryAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing, so the enter at the top stays paired on
            // this path too.
            AppMethodBeat.o(4231);
            throw illegalStateException;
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
