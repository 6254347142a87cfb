/*
 * Looks up the record screen's list and refresh layout by id, stores them in its fields, and
 * clears them on unbind. Each method is wrapped in AppMethodBeat.i and AppMethodBeat.o trace calls
 * that share one id.
 */
package com.xh.abrustu.biology.knowledgegraph.ui.impl;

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
		// Binds against the window's decor view; the trace calls only run once binding has
		// finished.
		this(target, target.getWindow().getDecorView());
		AppMethodBeat.i(5799);
        AppMethodBeat.o(5799);
	}

	public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target, View source) {
		AppMethodBeat.i(5800);
        this.target = target;

		// A missing id or wrong view type fails here, and the message names the field.
		target.mRecyclerIntensifyRec = Utils.findRequiredViewAsType(source, R.id.recycler_intensify_rec, "field 'mRecyclerIntensifyRec'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		AppMethodBeat.o(5800);
	}

	@Override
	public void unbind() {
		AppMethodBeat.i(5802);
        KnowledgeIntensifyRecordActivity target = this.target;
		if (target == null) {
			IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
			// Ends the trace pair before throwing when unbind is called twice.
			AppMethodBeat.o(5802);
			throw illegalStateException;
		}
		// Setting target to null marks this binding as cleared, so any later unbind call is
		// rejected.
		this.target = null;

		target.mRecyclerIntensifyRec = null;
		target.swipeRefreshLayout = null;
		AppMethodBeat.o(5802);
	}
}
