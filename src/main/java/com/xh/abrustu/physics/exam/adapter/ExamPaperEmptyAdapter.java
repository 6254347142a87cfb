/*
 * Supplies list rows that show only the fixed item_exam_paper_empty layout. Each String item's
 * value is ignored, and the holder has no fields to fill.
 */
package com.xh.abrustu.physics.exam.adapter;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

public class ExamPaperEmptyAdapter extends BaseListViewAdapter<String> {

    public ExamPaperEmptyAdapter(Context context) {
        super(context);
    }

    /**
     * Creates a new holder on every call, whatever the viewType, between Matrix trace enter and
     * exit markers that share one id.
     */
    @Override
    protected BaseViewHolder<String> getViewHolder(int viewType) {
        AppMethodBeat.i(3759);
        ExamPaperEmptyViewHolder holder = new ExamPaperEmptyViewHolder(context);
        AppMethodBeat.o(3759);
        return holder;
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
