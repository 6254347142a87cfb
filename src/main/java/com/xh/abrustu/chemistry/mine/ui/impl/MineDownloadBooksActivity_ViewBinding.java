/*
 * Looks up MineDownloadBooksActivity's list and swipe-refresh views in a root view, the window's
 * decor view for the one-argument constructor, and assigns them to the activity's fields. unbind
 * nulls both fields; a second call finds target already cleared and throws IllegalStateException.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class MineDownloadBooksActivity_ViewBinding implements Unbinder {
    private MineDownloadBooksActivity target;

    public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6178);
        AppMethodBeat.o(6178);
    }

    public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target, View source) {
        AppMethodBeat.i(6180);
        this.target = target;
        // A missing view or a wrong type fails here with a message that names the field.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        AppMethodBeat.o(6180);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6181);
        MineDownloadBooksActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.recycleView = null;
            target.swipeRefreshLayout = null;
            AppMethodBeat.o(6181);
            return;
        }
        // The exception is created before the trace exit call, so that call still pairs with the
        // entry call.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(6181);
        throw illegalStateException;
    }
}
