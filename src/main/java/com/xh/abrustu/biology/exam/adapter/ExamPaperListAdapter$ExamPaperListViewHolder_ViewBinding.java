/*
 * Butter Knife binding for the row holder of ExamPaperListAdapter. The constructor finds the five
 * row views by id inside the given view and stores them in the holder's fields. unbind nulls those
 * fields again so that the holder drops its view references.
 */
package com.xh.abrustu.biology.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding implements Unbinder {
    private ExamPaperListAdapter.ExamPaperListViewHolder target;

    public ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding(ExamPaperListAdapter.ExamPaperListViewHolder target, View view) {
        AppMethodBeat.i(3766);
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name appears in that error message.
        target.nodeNameText = Utils.findRequiredViewAsType(view, R.id.nodeNameText, "field 'nodeNameText'", TextView.class);
        target.errorRateText = Utils.findRequiredViewAsType(view, R.id.errorRateText, "field 'errorRateText'", TextView.class);
        target.avgMasteryText = Utils.findRequiredViewAsType(view, R.id.avgMasteryText, "field 'avgMasteryText'", TextView.class);
        target.gongKeIcon = Utils.findRequiredViewAsType(view, R.id.gongKeIcon, "field 'gongKeIcon'", ImageView.class);
        target.gongKeText = Utils.findRequiredViewAsType(view, R.id.gongKeText, "field 'gongKeText'", TextView.class);
        AppMethodBeat.o(3766);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3767);
        ExamPaperListAdapter.ExamPaperListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3767);
            throw illegalStateException;
        }
        // Clearing target before the fields means a second unbind reaches the guard above and
        // throws, instead of running twice.
        this.target = null;

        target.nodeNameText = null;
        target.errorRateText = null;
        target.avgMasteryText = null;
        target.gongKeIcon = null;
        target.gongKeText = null;
        AppMethodBeat.o(3767);
    }
}
