/*
 * Binds the seven views of a CreditRecordListAdapter row holder and releases them in unbind. The
 * icon id comes from one resource class and the other six from another, matching the ids named in
 * the holder's annotations. Each lookup is required, so a view that is missing or of the wrong
 * type fails at bind time.
 */
package com.xh.abrustu.englishword.refereearea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding implements Unbinder {
	private CreditRecordListAdapter.CreditRecordListViewHolder target;

	public CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding(CreditRecordListAdapter.CreditRecordListViewHolder target, View source) {
		AppMethodBeat.i(6971);
		this.target = target;

		target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
		target.typeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeText, "field 'typeText'", TextView.class);
		target.createTimeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.createTimeText, "field 'createTimeText'", TextView.class);
		target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
		// rootLayout and arrowIcon are bound as plain View, because the holder only sets a click
		// listener on one and changes the other's visibility.
		target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
		target.arrowIcon = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.arrowIcon, "field 'arrowIcon'");
		target.compainImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.compainImage, "field 'compainImage'", ImageView.class);
		AppMethodBeat.o(6971);
	}

	@Override
	public void unbind() {
		AppMethodBeat.i(6972);
		CreditRecordListAdapter.CreditRecordListViewHolder target = this.target;
		// A repeated unbind throws, after closing the trace pair.
		if (target == null) {
			IllegalStateException e = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(6972);
			throw e;
		}
		this.target = null;

		target.icon = null;
		target.typeText = null;
		target.createTimeText = null;
		target.changeText = null;
		target.rootLayout = null;
		target.arrowIcon = null;
		target.compainImage = null;
		AppMethodBeat.o(6972);
	}
}
