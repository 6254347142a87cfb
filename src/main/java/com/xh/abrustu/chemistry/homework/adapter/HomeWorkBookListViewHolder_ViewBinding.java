/*
 * Binds six views of a homework book list row into the fields of HomeWorkBookListViewHolder and
 * releases them again. The constructor looks each view up under the row's root view by id and
 * type. unbind nulls the same fields and may succeed only once per binder.
 */
package com.xh.abrustu.chemistry.homework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the holder; it is set to null by unbind, which marks the
     * bindings as cleared.
     */
    private HomeWorkBookListViewHolder target;

    public HomeWorkBookListViewHolder_ViewBinding(HomeWorkBookListViewHolder target, View source) {
        AppMethodBeat.i(5394);
        this.target = target;

        // Each lookup requires the id to exist under source with the given view type, otherwise
        // ButterKnife throws and names the quoted field.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
        target.nameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nameText, "field 'nameText'", TextView.class);
        target.tagText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tagText, "field 'tagText'", TextView.class);
        target.bookNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.bookNameText, "field 'bookNameText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.timeText, "field 'timeText'", TextView.class);
        target.doText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.doText, "field 'doText'", TextView.class);
        AppMethodBeat.o(5394);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5396);
        HomeWorkBookListViewHolder target = this.target;
        // A second unbind finds target already null; the trace exit call runs before the throw so
        // the i/o pair stays balanced.
        if (target == null) {
            AppMethodBeat.o(5396);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressBar = null;
        target.nameText = null;
        target.tagText = null;
        target.bookNameText = null;
        target.timeText = null;
        target.doText = null;
        AppMethodBeat.o(5396);
    }
}
