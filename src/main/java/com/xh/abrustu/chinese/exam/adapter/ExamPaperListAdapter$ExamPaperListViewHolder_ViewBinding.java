/*
 * Binds and releases the five views of an ExamPaperListAdapter row holder. The constructor looks
 * up each id in the given row view and stores the result in the holder's package-private fields,
 * which the holder's update then uses. unbind reverses this by nulling those fields and the
 * target, and it can succeed only once per binding.
 */
package com.xh.abrustu.chinese.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding implements Unbinder {
    private ExamPaperListAdapter.ExamPaperListViewHolder target;

    public ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding(ExamPaperListAdapter.ExamPaperListViewHolder examPaperListViewHolder, View view) {
        AppMethodBeat.i(3752);
        this.target = examPaperListViewHolder;
        // findRequiredViewAsType throws if the id is missing from the layout or belongs to another
        // view type, and the quoted field name appears in that error message.
        examPaperListViewHolder.nodeNameText = Utils.findRequiredViewAsType(view, R.id.nodeNameText, "field 'nodeNameText'", TextView.class);
        examPaperListViewHolder.errorRateText = Utils.findRequiredViewAsType(view, R.id.errorRateText, "field 'errorRateText'", TextView.class);
        examPaperListViewHolder.avgMasteryText = Utils.findRequiredViewAsType(view, R.id.avgMasteryText, "field 'avgMasteryText'", TextView.class);
        examPaperListViewHolder.gongKeIcon = Utils.findRequiredViewAsType(view, R.id.gongKeIcon, "field 'gongKeIcon'", ImageView.class);
        examPaperListViewHolder.gongKeText = Utils.findRequiredViewAsType(view, R.id.gongKeText, "field 'gongKeText'", TextView.class);
        AppMethodBeat.o(3752);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3753);
        ExamPaperListAdapter.ExamPaperListViewHolder examPaperListViewHolder = this.target;
        // target acts as a once-only flag: the first unbind clears it, so a second call falls
        // through to the IllegalStateException below.
        if (examPaperListViewHolder != null) {
            this.target = null;
            examPaperListViewHolder.nodeNameText = null;
            examPaperListViewHolder.errorRateText = null;
            examPaperListViewHolder.avgMasteryText = null;
            examPaperListViewHolder.gongKeIcon = null;
            examPaperListViewHolder.gongKeText = null;
            AppMethodBeat.o(3753);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        // The trace exit call comes before the throw, so every path out of unbind closes its
        // matching entry call.
        AppMethodBeat.o(3753);
        throw illegalStateException;
    }
}
