/*
 * Supplies a list adapter whose rows all inflate item_exam_paper_pass; the holder fills no view
 * from its String item, so only the number of items changes what the list shows.
 */
package com.xh.abrustu.english.exam.adapter;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

public class ExamPaperPassAdapter extends BaseListViewAdapter<String> {
    public ExamPaperPassAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a new holder on each call; viewType is not read, so every row uses the same layout.
     */
    @Override
    protected BaseViewHolder<String> getViewHolder(int viewType) {
        AppMethodBeat.i(3775);
        ExamPaperPassViewHolder examPaperPassViewHolder = new ExamPaperPassViewHolder(context);
        AppMethodBeat.o(3775);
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
