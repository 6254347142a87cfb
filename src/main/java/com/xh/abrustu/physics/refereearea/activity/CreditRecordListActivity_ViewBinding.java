/*
 * Fills the three bound view fields of CreditRecordListActivity from a view tree and sets them
 * back to null on unbind, following ButterKnife's Unbinder contract.
 */
package com.xh.abrustu.physics.refereearea.activity;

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
        // Uses the window's decor view as the root. The trace calls come after this line because
        // this(...) must be the first statement in a Java constructor.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6932);

        AppMethodBeat.o(6932);
    }

    public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target, View source) {
        AppMethodBeat.i(6934);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted string
        // names the field in that message.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        AppMethodBeat.o(6934);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6937);
        CreditRecordListActivity target = this.target;
        // A second unbind throws. The trace exit call runs before the throw so it still pairs with
        // the entry call.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6937);
            throw e;
        }

        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.contentView = null;
        target.titleText = null;
        target.leftImage = null;
        AppMethodBeat.o(6937);
    }
}
