/*
 * Connects the three view fields of CreditRecordListActivity to views found by id and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument form accepts any root. Every lookup is required, so a missing or wrongly typed view
 * fails at bind time. Each method body is bracketed by matching AppMethodBeat i and o calls.
 */
package com.xh.abrustu.englishword.refereearea.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class CreditRecordListActivity_ViewBinding implements Unbinder {
	private CreditRecordListActivity target;

	public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target) {
		this(target, target.getWindow().getDecorView());
		AppMethodBeat.i(6934);
		AppMethodBeat.o(6934);
	}

	public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target, View source) {
		AppMethodBeat.i(6938);
		this.target = target;

		target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
		target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
		target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
		AppMethodBeat.o(6938);
	}

	@Override
	public void unbind() {
		AppMethodBeat.i(6940);
		CreditRecordListActivity target = this.target;
		// A second unbind throws; the exit trace call runs first, so each entry call still has its
		// matching exit.
		if (target == null) {
			IllegalStateException e = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(6940);
			throw e;
		}
		this.target = null;

		target.contentView = null;
		target.titleText = null;
		target.leftImage = null;
		AppMethodBeat.o(6940);
	}
}
