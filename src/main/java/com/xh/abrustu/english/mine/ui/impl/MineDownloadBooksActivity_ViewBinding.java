/*
 * Wires MineDownloadBooksActivity's recycleView and swipeRefreshLayout fields by view id. The
 * one-argument constructor searches from the window decor view. The lookups are required, so a
 * view that is missing or of the wrong type fails at bind time. unbind nulls both fields and the
 * target reference, and a second call throws IllegalStateException.
 */
package com.xh.abrustu.english.mine.ui.impl;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class MineDownloadBooksActivity_ViewBinding implements Unbinder {
	private MineDownloadBooksActivity target;

	@UiThread
	public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target, View source) {
		this.target = target;

		target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", BaseRecycleView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		MineDownloadBooksActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recycleView = null;
		target.swipeRefreshLayout = null;
	}
}
