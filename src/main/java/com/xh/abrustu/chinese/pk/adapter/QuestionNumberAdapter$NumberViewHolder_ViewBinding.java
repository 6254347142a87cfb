/*
 * Binds the single number TextView of a question cell into NumberViewHolder.mTvNumber and nulls it
 * on unbind. The lookup throws if the id is missing or the view is not a TextView. unbind clears
 * the stored holder first, so a second call throws.
 */
package com.xh.abrustu.chinese.pk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class QuestionNumberAdapter$NumberViewHolder_ViewBinding implements Unbinder {
    private QuestionNumberAdapter.NumberViewHolder target;

    public QuestionNumberAdapter$NumberViewHolder_ViewBinding(QuestionNumberAdapter.NumberViewHolder target, View source) {
        AppMethodBeat.i(6283);
        this.target = target;
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        AppMethodBeat.o(6283);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppMethodBeat.i(6284);
        QuestionNumberAdapter.NumberViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // Closes the trace bracket before the throw so the markers stay paired.
            AppMethodBeat.o(6284);
            throw exception;
        }
        this.target = null;
        target.mTvNumber = null;
        AppMethodBeat.o(6284);
    }
}
