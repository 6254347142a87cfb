/*
 * Binds the seven views of one credit record row into CreditRecordListViewHolder and nulls them on
 * unbind. icon takes its id from com.R and the others from com.xh.abrustu.math.R, matching the ids
 * in the holder's annotations. rootLayout and arrowIcon are plain Views with no type check. A
 * second unbind throws IllegalStateException.
 */
package com.xh.abrustu.chinese.refereearea.adapter;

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
        AppMethodBeat.i(6974);
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.typeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeText, "field 'typeText'", TextView.class);
        target.createTimeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.createTimeText, "field 'createTimeText'", TextView.class);
        target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
        // rootLayout carries the holder's click listener, so it must be bound before the holder's
        // initListener runs.
        target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
        target.arrowIcon = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.arrowIcon, "field 'arrowIcon'");
        target.compainImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.compainImage, "field 'compainImage'", ImageView.class);
        AppMethodBeat.o(6974);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6976);
        CreditRecordListAdapter.CreditRecordListViewHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(6976);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind fail.
        this.target = null;

        target.icon = null;
        target.typeText = null;
        target.createTimeText = null;
        target.changeText = null;
        target.rootLayout = null;
        target.arrowIcon = null;
        target.compainImage = null;
        AppMethodBeat.o(6976);
    }
}
