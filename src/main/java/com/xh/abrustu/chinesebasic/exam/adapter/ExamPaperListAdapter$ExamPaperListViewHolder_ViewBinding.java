/*
 * ButterKnife binder that fills the five view fields of an ExamPaperListViewHolder from a row's
 * root view and clears them again on unbind, which may run only once per binding.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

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
        AppMethodBeat.i(3769);
        this.target = target;
        // Each lookup finds the view by id under source and casts it to the given class.
        // ButterKnife throws an exception naming the quoted field if the id is absent, so the
        // layout must hold all five ids.
        target.nodeNameText = Utils.findRequiredViewAsType(source, R.id.nodeNameText, "field 'nodeNameText'", TextView.class);
        target.errorRateText = Utils.findRequiredViewAsType(source, R.id.errorRateText, "field 'errorRateText'", TextView.class);
        target.avgMasteryText = Utils.findRequiredViewAsType(source, R.id.avgMasteryText, "field 'avgMasteryText'", TextView.class);
        target.gongKeIcon = Utils.findRequiredViewAsType(source, R.id.gongKeIcon, "field 'gongKeIcon'", ImageView.class);
        target.gongKeText = Utils.findRequiredViewAsType(source, R.id.gongKeText, "field 'gongKeText'", TextView.class);
        AppMethodBeat.o(3769);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3770);
        ExamPaperListAdapter.ExamPaperListViewHolder target = this.target;
        // A second unbind finds target null and throws; the trace exit call runs first so the
        // entry mark at the top of the method stays paired.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3770);
            throw e;
        }
        this.target = null;

        target.nodeNameText = null;
        target.errorRateText = null;
        target.avgMasteryText = null;
        target.gongKeIcon = null;
        target.gongKeText = null;
        AppMethodBeat.o(3770);
    }
}
