/*
 * Provides a list adapter whose rows all use the static layout item_exam_paper_pass, whatever the
 * item or view type. getViewHolder builds a new holder on each call, and update does nothing, so
 * the item strings are never read.
 */
package com.xh.abrustu.chinese.exam.adapter;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

public class ExamPaperPassAdapter extends BaseListViewAdapter<String> {

    public ExamPaperPassAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<String> getViewHolder(int viewType) {
        AppMethodBeat.i(3761);
        // viewType is ignored, so one holder type serves every row.
        ExamPaperPassViewHolder examPaperPassViewHolder = new ExamPaperPassViewHolder(context);
        AppMethodBeat.o(3761);
        return examPaperPassViewHolder;
    }

    class ExamPaperPassViewHolder extends BaseViewHolder<String> {

        public ExamPaperPassViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_pass;
        }

        @Override
        protected void update(String data) {

        }
    }
}
