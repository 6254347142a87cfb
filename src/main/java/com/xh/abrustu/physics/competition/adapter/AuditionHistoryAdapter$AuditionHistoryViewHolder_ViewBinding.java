/*
 * Binds the six TextViews of one audition-history row holder to views found under the row's root
 * view. The constructor assigns each field through a required, type-checked lookup. unbind() nulls
 * them once, and a repeat call throws IllegalStateException.
 */
package com.xh.abrustu.physics.competition.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding implements Unbinder {
    private AuditionHistoryAdapter.AuditionHistoryViewHolder target;

    /**
     * The holder's own root view is passed as source; no one-argument constructor is offered.
     * txtAccuracy is the only field whose id comes from com.xh.abrutchrank.R. A missing or
     * mistyped view fails the whole binding with the quoted field name.
     */
    public AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding(AuditionHistoryAdapter.AuditionHistoryViewHolder target, View source) {
        AppMethodBeat.i(3298);
        this.target = target;

        target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
        target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'txtBookName'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.txt_accuracy, "field 'txtAccuracy'", TextView.class);
        target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
        target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
        AppMethodBeat.o(3298);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3300);
        AuditionHistoryAdapter.AuditionHistoryViewHolder target = this.target;
        // A null target means the bindings were already cleared, so the call is rejected rather
        // than silently repeated.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3300);
            throw illegalStateException;
        }
        this.target = null;

        // Clearing the fields drops the row's view references. Any later update() on this holder
        // would throw NullPointerException.
        target.txtNumber = null;
        target.txtBookName = null;
        target.txtTime = null;
        target.txtAccuracy = null;
        target.txtScore = null;
        target.txtState = null;
        AppMethodBeat.o(3300);
    }
}
