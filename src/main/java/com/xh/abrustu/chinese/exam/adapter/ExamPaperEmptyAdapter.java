/*
 * Provides a list adapter whose rows all use the static layout item_exam_paper_empty, whatever the
 * item or view type. getViewHolder builds a new holder on each call, and the holder's update does
 * nothing, so the item strings are never read.
 */
package com.xh.abrustu.chinese.exam.adapter;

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
        AppMethodBeat.i(3750);
        // The viewType argument is ignored, so one holder type serves every row.
        ExamPaperEmptyViewHolder examPaperEmptyViewHolder = new ExamPaperEmptyViewHolder(context);
        AppMethodBeat.o(3750);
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

        @Override
        protected void update(String data) {

        }
    }
}
