/*
 * A list adapter whose rows all use the item_exam_paper_pass layout and never read their string
 * items, because update is empty. Each getViewHolder call builds a new holder. AppMethodBeat.i and
 * AppMethodBeat.o share one id so Matrix tracing can pair the entry and exit.
 */
package com.xh.abrustu.chemistry.exam.adapter;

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

        @Override
        protected void update(String data) {

        }
    }
}
