/*
 * Supplies list rows that each show the fixed item_exam_paper_pass layout. Every holder is built
 * with the adapter's context and binds nothing from its String item, so only the number of items
 * affects what the list shows.
 */
package com.xh.abrustu.englishword.exam.adapter;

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
            // This layout alone decides the row's look; update leaves it unchanged.
            return R.layout.item_exam_paper_pass;
        }

        @Override
        protected void update(String item) {
            // Static layout, nothing to bind
        }
    }
}
