/*
 * Binds the two @BindView fields of KnowledgeIntensifyRecordActivity, the record list and the
 * refresh layout, to views found by id, and sets them back to null on unbind. When no source view
 * is given, the lookup uses the window's decor view, and it fails for a missing or wrongly typed
 * view. Each method is bracketed by AppMethodBeat.i and AppMethodBeat.o calls sharing one id.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecordActivity_ViewBinding implements Unbinder {
    private KnowledgeIntensifyRecordActivity target;

    public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5832);
        AppMethodBeat.o(5832);
    }

    public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target, View source) {
        AppMethodBeat.i(5834);
        this.target = target;

        target.mRecyclerIntensifyRec = Utils.findRequiredViewAsType(source, R.id.recycler_intensify_rec, "field 'mRecyclerIntensifyRec'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        AppMethodBeat.o(5834);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5835);
        KnowledgeIntensifyRecordActivity target = this.target;
        if (target == null) {
            // Unbinding twice throws because the first call set target to null; o still runs
            // before the throw to close the i/o pair.
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5835);
            throw localIllegalStateException;
        }
        this.target = null;

        target.mRecyclerIntensifyRec = null;
        target.swipeRefreshLayout = null;
        AppMethodBeat.o(5835);
    }
}
