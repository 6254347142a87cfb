/*
 * Supplies a list adapter whose rows all inflate item_exam_paper_empty and fill nothing from their
 * String item, so the list's look depends only on how many items it holds; getViewHolder builds a
 * new holder on each call, bracketed by Matrix trace enter and exit calls.
 */
package com.xh.abrustu.english.exam.adapter;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

public class ExamPaperEmptyAdapter extends BaseListViewAdapter<String> {
    public ExamPaperEmptyAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<String> getViewHolder(int viewType) {
        AppMethodBeat.i(3764);
        ExamPaperEmptyViewHolder examPaperEmptyViewHolder = new ExamPaperEmptyViewHolder(context);
        AppMethodBeat.o(3764);
        return examPaperEmptyViewHolder;
    }

    class ExamPaperEmptyViewHolder extends BaseViewHolder<String> {

        public ExamPaperEmptyViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_empty;
        }

        /**
         * No view is filled, so any String, null included, gives the same row.
         */
        @Override
        protected void update(String data) {

        }
    }
}
