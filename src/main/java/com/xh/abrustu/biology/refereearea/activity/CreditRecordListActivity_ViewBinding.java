/*
 * Connects CreditRecordListActivity's three @BindView fields to views in its layout and clears
 * them again in unbind. The one-argument constructor searches the window's decor view, and each
 * lookup throws if the view is missing or has the wrong type. Both methods are wrapped in paired
 * AppMethodBeat.i and .o calls using the same id.
 */
package com.xh.abrustu.biology.refereearea.activity;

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
    }

    public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target, View source) {
        AppMethodBeat.i(6883);
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        AppMethodBeat.o(6883);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6884);
        CreditRecordListActivity target = this.target;
        if (target == null) {
            AppMethodBeat.o(6884);
            // unbind can run only once; the first call nulls target, so a second call ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentView = null;
        target.titleText = null;
        target.leftImage = null;
        AppMethodBeat.o(6884);
    }
}
