/*
 * Fills and clears the eight view fields of DoExerciseHistoryAdapter.ViewHolder. The constructor
 * looks each one up in the source view by id and type, and unbind clears them. The held target
 * reference lets unbind run only once per instance.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private DoExerciseHistoryAdapter.ViewHolder target;

    public DoExerciseHistoryAdapter$ViewHolder_ViewBinding(DoExerciseHistoryAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4237);
        this.target = target;

        // Each lookup is required: a missing id or a view of another type stops construction with
        // an exception instead of leaving a null field.
        target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
        target.mItemQuestionCount = Utils.findRequiredViewAsType(source, R.id.item_question_count, "field 'mItemQuestionCount'", TextView.class);
        target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
        target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
        target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
        target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
        target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
        target.mFlexItemScore = Utils.findRequiredViewAsType(source, R.id.flex_item_score, "field 'mFlexItemScore'", ViewGroup.class);
        AppMethodBeat.o(4237);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4239);
        DoExerciseHistoryAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing, so the enter mark at the top of unbind
            // still gets its matching exit.
            AppMethodBeat.o(4239);
            throw illegalStateException;
        }
        // Cleared before the view fields, so any later unbind call fails the check above.
        this.target = null;

        target.mItemTime = null;
        target.mItemQuestionCount = null;
        target.mItemAccuracy = null;
        target.mItemConsumingTime = null;
        target.mItemScore = null;
        target.mItemGameIndex = null;
        target.mItemGameNewIndex = null;
        target.mFlexItemScore = null;
        AppMethodBeat.o(4239);
    }
}
