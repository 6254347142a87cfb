/*
 * Binds and releases the views of one exercise-history row holder. The constructor looks up eight
 * views by id in the row's source view, each required and checked against its expected class, and
 * stores them in the holder's fields. unbind clears those same fields and drops the holder
 * reference. The constructor must run first, and unbind works only once: a second call finds the
 * reference null and throws.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DoExerciseHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DoExerciseHistoryAdapter.ViewHolder target;

    public DoExerciseHistoryAdapter$ViewHolder_ViewBinding(DoExerciseHistoryAdapter.ViewHolder target,
                                                           View source) {
        // The AppMethodBeat.i and o calls bracket the constructor for the Matrix trace library,
        // and each i is paired with an o using the same number.
        AppMethodBeat.i(4237);
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that failure.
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
        AppMethodBeat.i(4238);
        DoExerciseHistoryAdapter.ViewHolder target = this.target;
        if (target == null) {
            // o is called before the throw, so the entry mark still gets a matching exit when
            // unbind is misused.
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4238);
            throw localIllegalStateException;
        }
        // Nulling the reference before clearing the fields is what makes any later unbind call hit
        // the check above.
        this.target = null;

        target.mItemTime = null;
        target.mItemQuestionCount = null;
        target.mItemAccuracy = null;
        target.mItemConsumingTime = null;
        target.mItemScore = null;
        target.mItemGameIndex = null;
        target.mItemGameNewIndex = null;
        target.mFlexItemScore = null;
        AppMethodBeat.o(4238);
    }
}
