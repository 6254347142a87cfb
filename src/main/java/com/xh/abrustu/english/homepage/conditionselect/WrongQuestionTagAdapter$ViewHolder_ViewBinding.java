/*
 * Binds the tag TextView of a WrongQuestionTagAdapter row holder. ButterKnife.bind in the holder's
 * constructor reaches this class, which stores the required tagText view and clears it on unbind.
 */
package com.xh.abrustu.english.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class WrongQuestionTagAdapter$ViewHolder_ViewBinding implements Unbinder {

    private WrongQuestionTagAdapter.ViewHolder target;

    public WrongQuestionTagAdapter$ViewHolder_ViewBinding(WrongQuestionTagAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4410);

        this.target = target;

        // Throws if the row layout has no tagText TextView.
        target.tagText = Utils.findRequiredViewAsType(source, R.id.tagText, "field 'tagText'", TextView.class);
        AppMethodBeat.o(4410);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4412);
        WrongQuestionTagAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call nulls the target.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4412);
            throw illegalStateException;
        }
        this.target = null;

        target.tagText = null;
        AppMethodBeat.o(4412);
    }
}
