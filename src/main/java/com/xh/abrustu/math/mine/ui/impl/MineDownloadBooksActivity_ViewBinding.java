/*
 * Looks up the activity's recycler and refresh views in a root view and stores them in its fields,
 * then clears them again. The one-argument constructor uses the window's decor view as that root.
 * Lookup fails if either id is missing or has the wrong type. unbind nulls both fields, and the
 * activity's null checks rely on that.
 */
package com.xh.abrustu.math.mine.ui.impl;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class MineDownloadBooksActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; a null value marks the bindings as already cleared.
     */
    private MineDownloadBooksActivity target;

    public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity activity) {
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(6170);
        AppMethodBeat.o(6170);
    }

    public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target, View source) {
        AppMethodBeat.i(6174);
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'",
                BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        AppMethodBeat.o(6174);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6177);
        MineDownloadBooksActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) {
            AppMethodBeat.o(6177);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycleView = null;
        target.swipeRefreshLayout = null;
        AppMethodBeat.o(6177);
    }
}
