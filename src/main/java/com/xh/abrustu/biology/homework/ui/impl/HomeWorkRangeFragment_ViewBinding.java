/*
 * Binds the fragment's recycler_view into mRecyclerView and clears it again on unbind. The binding
 * is single use: after one unbind the target is null, and a second call throws
 * IllegalStateException.
 */
package com.xh.abrustu.biology.homework.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class HomeWorkRangeFragment_ViewBinding implements Unbinder {
    private HomeWorkRangeFragment target;

    @UiThread
    public HomeWorkRangeFragment_ViewBinding(HomeWorkRangeFragment target, View source) {
        AppMethodBeat.i(5673);
        this.target = target;

        // Fails with an exception naming the field if the view is missing or is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        AppMethodBeat.o(5673);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(5676);
        HomeWorkRangeFragment target = this.target;
        if (target == null) {
            AppMethodBeat.o(5676);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a repeated unbind detectable.
        this.target = null;

        target.mRecyclerView = null;
        AppMethodBeat.o(5676);
    }
}
