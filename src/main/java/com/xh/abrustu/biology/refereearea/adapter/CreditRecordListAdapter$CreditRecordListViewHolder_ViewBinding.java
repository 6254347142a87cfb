/*
 * Binds the seven view fields of CreditRecordListAdapter's row holder from a row view and nulls
 * them in unbind. Only icon uses the com.R id; the rest use com.xh.abrustu.math.R ids that match
 * the holder's @BindView annotations. rootLayout and arrowIcon are bound as plain Views, because
 * the holder only sets a click listener or visibility on them. A second unbind throws
 * IllegalStateException.
 */
package com.xh.abrustu.biology.refereearea.adapter;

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
        AppMethodBeat.i(6914);
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.typeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeText, "field 'typeText'", TextView.class);
        target.createTimeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.createTimeText, "field 'createTimeText'", TextView.class);
        target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
        target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
        target.arrowIcon = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.arrowIcon, "field 'arrowIcon'");
        target.compainImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.compainImage, "field 'compainImage'", ImageView.class);
        AppMethodBeat.o(6914);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6916);
        CreditRecordListAdapter.CreditRecordListViewHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(6916);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind fail at the check
        // above.
        this.target = null;

        target.icon = null;
        target.typeText = null;
        target.createTimeText = null;
        target.changeText = null;
        target.rootLayout = null;
        target.arrowIcon = null;
        target.compainImage = null;
        AppMethodBeat.o(6916);
    }
}
