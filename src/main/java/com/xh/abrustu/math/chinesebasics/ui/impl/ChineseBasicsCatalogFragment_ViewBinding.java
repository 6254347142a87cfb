/*
 * Binds the fragment's view fields to the views in its inflated layout by id, and clears them
 * again on unbind. Each lookup requires the view to exist with the expected type, and the quoted
 * field name labels the failure if it does not.
 */
package com.xh.abrustu.math.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogFragment_ViewBinding implements Unbinder {
	private ChineseBasicsCatalogFragment target;

	@UiThread
	public ChineseBasicsCatalogFragment_ViewBinding(ChineseBasicsCatalogFragment target, View source) {
		// AppMethodBeat.i and .o bracket each method for the Matrix trace library; every exit,
		// including the throw below, calls o first.
		AppMethodBeat.i(3248);
		this.target = target;

		target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
		target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
		target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
		target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
		target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
		AppMethodBeat.o(3248);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(3250);
		ChineseBasicsCatalogFragment target = this.target;
		// A second unbind call finds target already null and throws, so each binding can be
		// released only once.
		if (target == null) {
			IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(3250);
			throw illegalStateException;
		}
		// Dropping target and every view field lets the fragment's old views be released.
		this.target = null;

		target.mRvCatalog = null;
		target.layoutTeacherHint = null;
		target.tvOption1 = null;
		target.tvOption2 = null;
		target.tvOption3 = null;
		AppMethodBeat.o(3250);
	}
}
