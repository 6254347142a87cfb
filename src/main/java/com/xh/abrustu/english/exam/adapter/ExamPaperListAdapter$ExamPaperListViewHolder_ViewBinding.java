/*
 * Binds the five views an ExamPaperListViewHolder uses through ButterKnife and clears them again
 * on unbind. The constructor finds each view by id in the row and casts it, failing if a view is
 * missing or of another type. unbind may run once per binding, since it nulls the stored target
 * and a second call throws.
 */
package com.xh.abrustu.english.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding implements Unbinder {
    private ExamPaperListAdapter.ExamPaperListViewHolder target;

    public ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding(ExamPaperListAdapter.ExamPaperListViewHolder target, View source) {
        AppMethodBeat.i(3766);
        this.target = target;

        // The quoted text names the field in the error ButterKnife raises if this id is missing
        // from the row.
        target.nodeNameText = Utils.findRequiredViewAsType(source, R.id.nodeNameText, "field 'nodeNameText'", TextView.class);
        target.errorRateText = Utils.findRequiredViewAsType(source, R.id.errorRateText, "field 'errorRateText'", TextView.class);
        target.avgMasteryText = Utils.findRequiredViewAsType(source, R.id.avgMasteryText, "field 'avgMasteryText'", TextView.class);
        target.gongKeIcon = Utils.findRequiredViewAsType(source, R.id.gongKeIcon, "field 'gongKeIcon'", ImageView.class);
        target.gongKeText = Utils.findRequiredViewAsType(source, R.id.gongKeText, "field 'gongKeText'", TextView.class);
        AppMethodBeat.o(3766);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3768);
        ExamPaperListAdapter.ExamPaperListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Closes the trace bracket before throwing so the enter and exit calls stay paired on
            // this path.
            AppMethodBeat.o(3768);
            throw illegalStateException;
        }
        this.target = null;

        target.nodeNameText = null;
        target.errorRateText = null;
        target.avgMasteryText = null;
        target.gongKeIcon = null;
        target.gongKeText = null;
        AppMethodBeat.o(3768);
    }
}
