/*
 * Links the activity's three injected view fields to views found in a root view, and nulls them
 * again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.xh.abrustu.chemistry.refereearea.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.common.R;

public class CreditRecordListActivity_ViewBinding implements Unbinder {

    private CreditRecordListActivity target;


    public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the source view or the view
        // has the wrong type.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
    }

    @Override
    public void unbind() {
        CreditRecordListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind call hits the check above
        // and throws.
        this.target = null;

        target.contentView = null;
        target.titleText = null;
        target.leftImage = null;
    }
}
