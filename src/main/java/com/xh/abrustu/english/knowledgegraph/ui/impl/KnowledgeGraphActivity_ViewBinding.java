/*
 * Assigns KnowledgeGraphActivity's three annotated view fields from views found by id, and clears
 * them again on unbind.
 */
package com.xh.abrustu.english.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class KnowledgeGraphActivity_ViewBinding implements Unbinder {
    private KnowledgeGraphActivity target;

    public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target) {
        // With no explicit root, the lookup searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the field
        // name appears in the message.
        target.mLayoutHeadView = Utils.findRequiredViewAsType(view, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        KnowledgeGraphActivity target = this.target;
        // A second unbind throws instead of passing silently. The fields are set to null so the
        // activity no longer holds its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLayoutHeadView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
