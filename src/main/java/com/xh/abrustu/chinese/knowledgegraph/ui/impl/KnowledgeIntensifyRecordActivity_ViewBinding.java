/*
 * Fills the two annotated view fields of KnowledgeIntensifyRecordActivity by resource id and
 * clears them on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root. findRequiredViewAsType fails when either id is missing
 * or has another view type.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecordActivity_ViewBinding implements Unbinder {
    private KnowledgeIntensifyRecordActivity target;

    @UiThread
    public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target, View source) {
        this.target = target;

        target.mRecyclerIntensifyRec = Utils.findRequiredViewAsType(source, R.id.recycler_intensify_rec, "field 'mRecyclerIntensifyRec'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeIntensifyRecordActivity target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerIntensifyRec = null;
        target.swipeRefreshLayout = null;
    }
}
