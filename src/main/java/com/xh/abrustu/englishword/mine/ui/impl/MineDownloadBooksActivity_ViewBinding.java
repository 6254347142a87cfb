/*
 * Binds the activity's recycleView and swipeRefreshLayout fields to views found under a root view,
 * and unbind sets them back to null. Paired AppMethodBeat.i and o calls with one id mark each
 * method's entry and exit for tracing.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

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
        // Uses the window's decor view as the root; the trace calls come after this(...) because
        // that call must be the constructor's first statement.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6184);
        AppMethodBeat.o(6184);
    }

    public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target, View source) {
        AppMethodBeat.i(6186);
        this.target = target;

        // Throws if the id is missing or has another type; the quoted field name goes into that
        // error message.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        AppMethodBeat.o(6186);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6188);
        MineDownloadBooksActivity target = this.target;
        // A second unbind throws, and o is called before the throw so the trace pair stays
        // matched.
        if (target == null) {
            IllegalStateException exoticCase = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6188);
            throw exoticCase;
        }
        this.target = null;

        target.recycleView = null;
        target.swipeRefreshLayout = null;
        AppMethodBeat.o(6188);
    }
}
