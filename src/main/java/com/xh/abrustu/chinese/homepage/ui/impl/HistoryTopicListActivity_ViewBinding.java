/*
 * Binds the topic list activity's fragment container FrameLayout into its field and clears it on
 * unbind. The one-argument constructor searches from the window's decor view, and the lookup
 * throws IllegalStateException if the id is absent or the view is not a FrameLayout. A second
 * unbind call throws IllegalStateException.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class HistoryTopicListActivity_ViewBinding implements Unbinder {
    private HistoryTopicListActivity target;

    public HistoryTopicListActivity_ViewBinding(HistoryTopicListActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5102);
        AppMethodBeat.o(5102);
    }

    public HistoryTopicListActivity_ViewBinding(HistoryTopicListActivity target, View source) {
        AppMethodBeat.i(5103);
        this.target = target;

        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
        AppMethodBeat.o(5103);
    }

    @Override
    public void unbind() {
        HistoryTopicListActivity target = this.target;
        AppMethodBeat.i(5104);
        if (target == null) {
            // The exit marker is recorded before the throw to keep the trace calls paired.
            IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5104);
            throw ise;
        }
        // Target is nulled first, so a repeat unbind fails fast.
        this.target = null;
        target.mFragmentContainer = null;
        AppMethodBeat.o(5104);
    }
}
