/*
 * Wires the recyclerView field of a PkAnswerView to the view with the recyclerView id and clears
 * it again on unbind. AppMethodBeat enter and exit trace calls bracket both steps.
 */
package com.xh.abrustu.chinese.pk.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class PkAnswerView_ViewBinding implements Unbinder {
    private PkAnswerView target;

    @UiThread
    public PkAnswerView_ViewBinding(PkAnswerView target) {
        // Uses the view itself as the root that is searched for child views.
        this(target, target);
    }

    @UiThread
    public PkAnswerView_ViewBinding(PkAnswerView target, View source) {
        AppMethodBeat.i(6657);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        AppMethodBeat.o(6657);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(6658);
        PkAnswerView target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        AppMethodBeat.o(6658);
    }
}
