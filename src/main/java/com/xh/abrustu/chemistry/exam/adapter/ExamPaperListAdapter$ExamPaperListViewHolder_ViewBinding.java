/*
 * ButterKnife binding for the row holder of ExamPaperListAdapter. The constructor looks up five
 * views in the row by id and assigns them to the holder's fields. unbind sets those fields back to
 * null so the holder no longer keeps the views. A binding can be unbound only once: a second call
 * finds target null and throws.
 */
package com.xh.abrustu.chemistry.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding implements Unbinder {
    private ExamPaperListAdapter.ExamPaperListViewHolder target;

    /**
     * Each lookup throws if source lacks the id or if the view there is not of the given class, so
     * the row layout must contain all five views.
     */
    public ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding(ExamPaperListAdapter.ExamPaperListViewHolder target, View source) {
        AppMethodBeat.i(3765);
        this.target = target;
        target.nodeNameText = Utils.findRequiredViewAsType(source, R.id.nodeNameText, "field 'nodeNameText'", TextView.class);
        target.errorRateText = Utils.findRequiredViewAsType(source, R.id.errorRateText, "field 'errorRateText'", TextView.class);
        target.avgMasteryText = Utils.findRequiredViewAsType(source, R.id.avgMasteryText, "field 'avgMasteryText'", TextView.class);
        target.gongKeIcon = Utils.findRequiredViewAsType(source, R.id.gongKeIcon, "field 'gongKeIcon'", ImageView.class);
        target.gongKeText = Utils.findRequiredViewAsType(source, R.id.gongKeText, "field 'gongKeText'", TextView.class);
        AppMethodBeat.o(3765);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3767);
        ExamPaperListAdapter.ExamPaperListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3767);
            throw e;
        } else {
            // target is cleared first, so any later unbind fails at the null check instead of
            // clearing the fields again.
            this.target = null;
            target.nodeNameText = null;
            target.errorRateText = null;
            target.avgMasteryText = null;
            target.gongKeIcon = null;
            target.gongKeText = null;
            AppMethodBeat.o(3767);
        }
    }
}
