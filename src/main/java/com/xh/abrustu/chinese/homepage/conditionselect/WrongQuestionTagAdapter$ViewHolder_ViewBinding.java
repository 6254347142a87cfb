/*
 * Binds the single tagText view of a WrongQuestionTagAdapter row holder, and unbind clears it. A
 * second unbind throws because target is already null.
 */
package com.xh.abrustu.chinese.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class WrongQuestionTagAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WrongQuestionTagAdapter.ViewHolder target;

    public WrongQuestionTagAdapter$ViewHolder_ViewBinding(WrongQuestionTagAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4397);
        this.target = target;
        // Fails at bind time if the row layout has no tagText view or that view is not a TextView.
        target.tagText = Utils.findRequiredViewAsType(source, R.id.tagText, "field 'tagText'", TextView.class);
        AppMethodBeat.o(4397);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4398);
        WrongQuestionTagAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit marker is logged before the throw so that enter and exit calls stay paired.
            AppMethodBeat.o(4398);
            throw illegalStateException;
        }
        this.target = null;
        target.tagText = null;
        AppMethodBeat.o(4398);
    }
}
