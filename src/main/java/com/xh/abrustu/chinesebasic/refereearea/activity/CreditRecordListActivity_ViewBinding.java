/*
 * Binds the activity's list, title text and back button fields to their views, and clears them
 * again on unbind.
 */
package com.xh.abrustu.chinesebasic.refereearea.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

/**
 * Unbinder
 */
public class CreditRecordListActivity_ViewBinding implements Unbinder {
    private CreditRecordListActivity target;

    /**
     * Looks the views up under the window's decor view, so the layout must already contain these
     * ids.
     */
    public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6928);
        AppMethodBeat.o(6928);
    }

    /**
     * Each lookup fails at once if the id is absent under source or the view has another type. The
     * AppMethodBeat.i and .o calls carry the same number and bracket the body.
     */
    public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target, View source) {
        AppMethodBeat.i(6929);
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        AppMethodBeat.o(6929);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6930);
        // A second unbind throws, because target is set to null by the first.
        CreditRecordListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentView = null;
        target.titleText = null;
        target.leftImage = null;
        AppMethodBeat.o(6930);
    }
}
