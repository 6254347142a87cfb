/*
 * Binds the view fields of one exercise-history row holder by looking up each required id in the
 * row view and checking its type, and clears those fields again on unbind. The constructor must
 * run first, and unbind works only once. Each method records AppMethodBeat enter and exit marks,
 * each under its own number.
 */
package com.xh.abrustu.english.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder only until unbind; null afterwards is how a second unbind call is
     * detected.
     */
    private DoExerciseHistoryAdapter.ViewHolder target;

    public DoExerciseHistoryAdapter$ViewHolder_ViewBinding(DoExerciseHistoryAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4236);
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the row or the view is not of
        // the given class, and the quoted field name is used in that failure message.
        target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
        target.mItemQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_question_count, "field 'mItemQuestionCount'", TextView.class);
        target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
        target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
        target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
        target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
        target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
        target.mFlexItemScore = Utils.findRequiredViewAsType(source, R.id.flex_item_score, "field 'mFlexItemScore'", ViewGroup.class);
        AppMethodBeat.o(4236);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4237);
        DoExerciseHistoryAdapter.ViewHolder target = this.target;
        if (target == null) {
            // The exit mark is recorded before the throw so the trace's enter and exit marks still
            // pair up.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4237);
            throw exception;
        } else {
            // Clearing the target first makes any later unbind call take the exception branch.
            this.target = null;
            target.mItemTime = null;
            target.mItemQuestionCount = null;
            target.mItemAccuracy = null;
            target.mItemConsumingTime = null;
            target.mItemScore = null;
            target.mItemGameIndex = null;
            target.mItemGameNewIndex = null;
            target.mFlexItemScore = null;
            AppMethodBeat.o(4237);
        }
    }
}
