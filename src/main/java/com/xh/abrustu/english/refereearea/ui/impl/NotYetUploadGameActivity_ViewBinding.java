/*
 * Binds the recycler view of NotYetUploadGameActivity from its layout and clears it again on
 * unbind. Both constructors and unbind are wrapped in paired AppMethodBeat enter and exit calls
 * for method tracing.
 */
package com.xh.abrustu.english.refereearea.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class NotYetUploadGameActivity_ViewBinding implements Unbinder {
    private NotYetUploadGameActivity target;

    public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must be
        // set before binding.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(7158);

        AppMethodBeat.o(7158);
    }

    public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target, View source) {
        AppMethodBeat.i(7161);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_not_yet_upload, "field 'mRecyclerView'", BaseRecycleView.class);
        AppMethodBeat.o(7161);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7163);
        NotYetUploadGameActivity target = this.target;
        // A second unbind throws. The exit trace call is made first so that the trace pair stays
        // balanced.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(7163);
            throw e;
        }
        this.target = null;

        target.mRecyclerView = null;
        AppMethodBeat.o(7163);
    }
}
