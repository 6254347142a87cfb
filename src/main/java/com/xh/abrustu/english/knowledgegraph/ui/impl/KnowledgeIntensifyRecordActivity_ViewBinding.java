/*
 * Assigns the list and refresh layout fields of KnowledgeIntensifyRecordActivity by id, and clears
 * them on unbind.
 */
package com.xh.abrustu.english.knowledgegraph.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecordActivity_ViewBinding implements Unbinder {
    private KnowledgeIntensifyRecordActivity target;

    public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target) {
        // With no explicit root, the lookup searches the activity's full window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target, View view) {
        this.target = target;

        // The lookup throws when the id is absent or the found view is not a RecyclerView.
        target.mRecyclerIntensifyRec = Utils.findRequiredViewAsType(view, R.id.recycler_intensify_rec, "field 'mRecyclerIntensifyRec'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        KnowledgeIntensifyRecordActivity target = this.target;
        // Calling unbind twice throws. Clearing target first means any later call fails at the
        // check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerIntensifyRec = null;
        target.swipeRefreshLayout = null;
    }
}
