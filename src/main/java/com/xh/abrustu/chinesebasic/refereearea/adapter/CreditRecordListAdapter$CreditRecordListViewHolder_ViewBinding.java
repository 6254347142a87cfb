/*
 * Binds the seven view fields of a credit record list row holder to the row's views and clears
 * them on unbind; the holder in CreditRecordListAdapter reads these fields when it updates a row.
 */
package com.xh.abrustu.chinesebasic.refereearea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Unbinder
 */
public class CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding implements Unbinder {
    private CreditRecordListAdapter.CreditRecordListViewHolder target;

    /**
     * icon and createTimeText are looked up through com.R, the others through the math module's R.
     * rootLayout and arrowIcon are bound as plain View with no type check.
     */
    public CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding(CreditRecordListAdapter.CreditRecordListViewHolder target, View source) {
        AppMethodBeat.i(6949);
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.typeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeText, "field 'typeText'", TextView.class);
        target.createTimeText = Utils.findRequiredViewAsType(source, R.id.createTimeText, "field 'createTimeText'", TextView.class);
        target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
        target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
        target.arrowIcon = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.arrowIcon, "field 'arrowIcon'");
        target.compainImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.compainImage, "field 'compainImage'", ImageView.class);
        AppMethodBeat.o(6949);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6950);
        // After the first unbind target is null, so a repeat call throws; every field is then
        // nulled so the holder drops its view references.
        CreditRecordListAdapter.CreditRecordListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icon = null;
        target.typeText = null;
        target.createTimeText = null;
        target.changeText = null;
        target.rootLayout = null;
        target.arrowIcon = null;
        target.compainImage = null;
        AppMethodBeat.o(6950);
    }
}
