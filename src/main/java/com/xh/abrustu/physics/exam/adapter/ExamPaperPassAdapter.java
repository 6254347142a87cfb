package com.xh.abrustu.physics.exam.adapter;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

/**
 * Adapter for rows that show only the static item_exam_paper_pass layout. The item strings are
 * never read.
 */
public class ExamPaperPassAdapter extends BaseListViewAdapter<String> {

    public ExamPaperPassAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<String> getViewHolder(int viewType) {
        AppMethodBeat.i(3775);
        ExamPaperPassViewHolder holder = new ExamPaperPassViewHolder(context);
        AppMethodBeat.o(3775);
        return holder;
    }

    class ExamPaperPassViewHolder extends BaseViewHolder<String> {

        public ExamPaperPassViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_pass;
        }

        /**
         * Nothing to bind, because the layout carries no per-item content.
         */
        @Override
        protected void update(String data) {

        }

    }
}
