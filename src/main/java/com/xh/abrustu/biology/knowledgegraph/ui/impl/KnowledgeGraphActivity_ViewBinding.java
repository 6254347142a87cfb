/*
 * Looks up the three views of KnowledgeGraphActivity by id, stores them in its fields, and clears
 * them again on unbind. Each method is wrapped in AppMethodBeat.i and AppMethodBeat.o trace calls
 * that share one id.
 */
package com.xh.abrustu.biology.knowledgegraph.ui.impl;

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
		// Searches the window's decor view, so the ids can be anywhere in the activity's content.
		this(target, target.getWindow().getDecorView());
		AppMethodBeat.i(5779);
        AppMethodBeat.o(5779);
	}

	public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target, View source) {
		AppMethodBeat.i(5781);
        this.target = target;

		// Fails with an error naming the field when the id is missing or the view is not of the
		// given type.
		target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		AppMethodBeat.o(5781);
	}

	@Override
	public void unbind() {
		AppMethodBeat.i(5783);
        KnowledgeGraphActivity target = this.target;
		if (target == null) {
			IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
			// The o call runs before the throw so that the trace pair for this id stays matched.
			AppMethodBeat.o(5783);
			throw illegalStateException;
		}
		// Clearing target first makes a second unbind call throw instead of silently clearing
		// fields again.
		this.target = null;

		target.mLayoutHeadView = null;
		target.mRecyclerView = null;
		target.mRefreshLayout = null;
		AppMethodBeat.o(5783);
	}
}
