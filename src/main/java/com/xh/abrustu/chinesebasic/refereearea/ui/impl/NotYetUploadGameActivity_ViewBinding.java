/*
 * Finds the activity's recycler view by id and stores it in the activity's field, and clears that
 * field again on unbind. Each method body is wrapped in AppMethodBeat entry and exit markers with
 * matching ids for tracing.
 */
package com.xh.abrustu.chinesebasic.refereearea.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class NotYetUploadGameActivity_ViewBinding implements Unbinder {
    private NotYetUploadGameActivity target;

    @UiThread
    public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target) {
        // Java requires the delegating constructor call to come first, so the trace markers follow
        // it. The window's decor view is the root searched for the id.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(7144);
        AppMethodBeat.o(7144);
    }

    @UiThread
    public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target, View source) {
        AppMethodBeat.i(7147);
        this.target = target;

        // Throws if the layout lacks this id or the view found is not a BaseRecycleView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_not_yet_upload, "field 'mRecyclerView'", BaseRecycleView.class);
        AppMethodBeat.o(7147);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(7148);
        NotYetUploadGameActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit marker is recorded before throwing so that entry and exit stay paired.
            AppMethodBeat.o(7148);
            throw illegalStateException;
        }
        // After this, any further unbind call hits the check above and throws.
        this.target = null;

        target.mRecyclerView = null;
        AppMethodBeat.o(7148);
    }
}
