/*
 * Binds the three views CreditRecordListActivity uses (the list, the title text and the back
 * button) into its fields, and clears them again on unbind. The one-argument constructor looks
 * them up under the window's decor view. Each lookup throws if the id is missing or the view has
 * another type. Every i call is closed by an o call with the same number on each exit path.
 */
package com.xh.abrustu.chinese.refereearea.activity;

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
        AppMethodBeat.i(6940);
        AppMethodBeat.o(6940);
    }

    public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target, View source) {
        AppMethodBeat.i(6943);
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        AppMethodBeat.o(6943);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6944);
        CreditRecordListActivity target = this.target;
        if (target == null) {
            AppMethodBeat.o(6944);
            // A second unbind fails here, after the matching o call above.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentView = null;
        target.titleText = null;
        target.leftImage = null;
        AppMethodBeat.o(6944);
    }
}
