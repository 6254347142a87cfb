/*
 * Binds the six views of a HomeWorkBookListViewHolder from an item view and later releases them.
 * The constructor looks up each view by id in the source view and stores it in the holder's field.
 * unbind nulls the same fields and drops the holder reference, so a second call throws. Each
 * method reports its entry and exit to the Matrix trace through AppMethodBeat.
 */
package com.xh.abrustu.physics.homework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder_ViewBinding implements Unbinder {
    private HomeWorkBookListViewHolder target;

    public HomeWorkBookListViewHolder_ViewBinding(HomeWorkBookListViewHolder target, View source) {
        AppMethodBeat.i(5368);
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so the inflated layout must contain all six ids.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
        target.nameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nameText, "field 'nameText'", TextView.class);
        target.tagText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tagText, "field 'tagText'", TextView.class);
        target.bookNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.bookNameText, "field 'bookNameText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.timeText, "field 'timeText'", TextView.class);
        target.doText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.doText, "field 'doText'", TextView.class);
        AppMethodBeat.o(5368);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5370);
        HomeWorkBookListViewHolder target = this.target;
        // The exit trace call is made before throwing so that every AppMethodBeat.i still gets its
        // matching AppMethodBeat.o.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5370);
            throw e;
        }
        this.target = null;

        target.progressBar = null;
        target.nameText = null;
        target.tagText = null;
        target.bookNameText = null;
        target.timeText = null;
        target.doText = null;
        AppMethodBeat.o(5370);
    }
}
