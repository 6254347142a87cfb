/*
 * Binds the three @BindView fields of KnowledgeGraphActivity to views looked up by id, and sets
 * them back to null on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one searches the given view and fails if a required view is missing or has the
 * wrong type. Each method is bracketed by AppMethodBeat.i and AppMethodBeat.o calls that share one
 * id.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class KnowledgeGraphActivity_ViewBinding implements Unbinder {
    private KnowledgeGraphActivity target;

    public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5799);
        AppMethodBeat.o(5799);
    }

    public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target, View source) {
        AppMethodBeat.i(5802);
        this.target = target;

        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        AppMethodBeat.o(5802);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5805);
        KnowledgeGraphActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            // o is called before the throw so the i/o pair stays matched on this path too.
            AppMethodBeat.o(5805);
            throw localIllegalStateException;
        }
        this.target = null;

        target.mLayoutHeadView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        AppMethodBeat.o(5805);
    }
}
