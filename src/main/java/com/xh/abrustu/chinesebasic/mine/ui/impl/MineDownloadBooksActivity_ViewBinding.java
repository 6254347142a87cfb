/*
 * Fills MineDownloadBooksActivity's list and refresh-layout fields from a source view and clears
 * them again in unbind, which may run only once per binding.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class MineDownloadBooksActivity_ViewBinding implements Unbinder {
    private com.xh.abrustu.chinesebasic.mine.ui.impl.MineDownloadBooksActivity target;

    public MineDownloadBooksActivity_ViewBinding(com.xh.abrustu.chinesebasic.mine.ui.impl.MineDownloadBooksActivity target) {
        // Searches the activity's decor view, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6147);
        AppMethodBeat.o(6147);
    }

    public MineDownloadBooksActivity_ViewBinding(com.xh.abrustu.chinesebasic.mine.ui.impl.MineDownloadBooksActivity target, View source) {
        AppMethodBeat.i(6154);
        this.target = target;

        // Both views are required: a missing id or a view of the wrong type throws here instead of
        // leaving a null field.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", BaseRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        AppMethodBeat.o(6154);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6156);
        com.xh.abrustu.chinesebasic.mine.ui.impl.MineDownloadBooksActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6156);
            throw e;
        }
        this.target = null;

        // Once these are null, the activity's callbacks that check recycleView or
        // swipeRefreshLayout skip their work.
        target.recycleView = null;
        target.swipeRefreshLayout = null;

        AppMethodBeat.o(6156);
    }
}
