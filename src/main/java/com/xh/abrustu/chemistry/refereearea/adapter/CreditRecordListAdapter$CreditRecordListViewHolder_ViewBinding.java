/*
 * Fills the seven view fields of the credit list row holder from the row's view, and nulls them on
 * unbind. The ids come from three R classes, matching the @BindView annotations in the adapter. A
 * missing or wrongly typed view makes construction throw, and unbind throws if called twice.
 */
package com.xh.abrustu.chemistry.refereearea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.R;

public class CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding implements Unbinder {

    private CreditRecordListAdapter.CreditRecordListViewHolder target;


    public CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding(CreditRecordListAdapter.CreditRecordListViewHolder target, View source) {
        this.target = target;

        // The icon id comes from com.R, while most other ids here come from the math module's R,
        // just as the adapter declares them.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.typeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeText, "field 'typeText'", TextView.class);
        target.createTimeText = Utils.findRequiredViewAsType(source, R.id.createTimeText, "field 'createTimeText'", TextView.class);
        target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
        // rootLayout and arrowIcon are bound as plain Views, so only their presence is checked.
        target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
        target.arrowIcon = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.arrowIcon, "field 'arrowIcon'");
        target.compainImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.compainImage, "field 'compainImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CreditRecordListAdapter.CreditRecordListViewHolder target = this.target;
        // A null target means unbind has already run once.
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
    }
}
