/*
 * Connects MineDownloadBooksActivity's two @BindView fields to views found under a source view and
 * nulls them on unbind, in ButterKnife's Unbinder form. The one-argument constructor uses the
 * window's decor view as the source, so it needs the content view already set, or
 * findRequiredViewAsType fails on the missing ids. Each method is wrapped in AppMethodBeat i/o
 * calls that share one id.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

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
        AppMethodBeat.i(6183);
        AppMethodBeat.o(6183);
    }

    public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target, View source) {
        AppMethodBeat.i(6185);
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        AppMethodBeat.o(6185);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6186);
        MineDownloadBooksActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6186);
            // o is called before the throw so every entry still gets its matching exit.
            throw illegalStateException;
        }
        // Nulling target first is what makes a second unbind call throw.
        this.target = null;

        target.recycleView = null;
        // With these null, the activity's null checks turn late load and failure callbacks into
        // no-ops.
        target.swipeRefreshLayout = null;
        AppMethodBeat.o(6186);
    }
}
