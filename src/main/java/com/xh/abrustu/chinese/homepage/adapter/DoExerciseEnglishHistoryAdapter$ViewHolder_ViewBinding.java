/*
 * Binds six TextView fields of the adapter's ViewHolder to views found by id under a source view,
 * and later clears them. The constructor fills the fields, and each lookup fails if its id is
 * missing or is not a TextView. After that, unbind may run only once, because a second call finds
 * no target and throws. Each method's work sits between paired AppMethodBeat.i and .o calls that
 * carry the same number.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder whose fields are filled. It is set to null by unbind, and that null is
     * how a repeated unbind is detected.
     */
    private DoExerciseEnglishHistoryAdapter.ViewHolder target;

    public DoExerciseEnglishHistoryAdapter$ViewHolder_ViewBinding(DoExerciseEnglishHistoryAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4218);
        this.target = target;

        target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
        target.mItemAccuracy = Utils.findRequiredViewAsType(source, R.id.item_accuracy, "field 'mItemAccuracy'", TextView.class);
        target.mItemConsumingTime = Utils.findRequiredViewAsType(source, R.id.item_consuming_time, "field 'mItemConsumingTime'", TextView.class);
        target.mItemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'mItemScore'", TextView.class);
        target.mItemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'mItemGameIndex'", TextView.class);
        target.mItemGameNewIndex = Utils.findRequiredViewAsType(source, R.id.item_game_new_index, "field 'mItemGameNewIndex'", TextView.class);
        AppMethodBeat.o(4218);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4221);
        DoExerciseEnglishHistoryAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit mark is recorded before the throw, so this path still pairs its entry mark
            // with an exit.
            AppMethodBeat.o(4221);
            throw illegalStateException;
        } else {
            // The reference is dropped before the fields are reset, so any later unbind call takes
            // the exception branch.
            this.target = null;

            target.mItemTime = null;
            target.mItemAccuracy = null;
            target.mItemConsumingTime = null;
            target.mItemScore = null;
            target.mItemGameIndex = null;
            target.mItemGameNewIndex = null;
            AppMethodBeat.o(4221);
        }
    }
}
