/*
 * Fills the three annotated view fields of KnowledgeGraphActivity by resource id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any root it is given. findRequiredViewAsType fails when an id is
 * missing or its view has a different type, so the layout must contain all three.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class KnowledgeGraphActivity_ViewBinding implements Unbinder {
    private KnowledgeGraphActivity target;

    @UiThread
    public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target, View source) {
        this.target = target;

        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeGraphActivity target = this.target;
        // A second unbind throws, because the first call sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutHeadView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
