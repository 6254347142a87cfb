/*
 * A list adapter whose rows all use the item_exam_paper_empty layout and show nothing from their
 * string items, because update is empty. Each getViewHolder call builds a new holder.
 * AppMethodBeat.i and AppMethodBeat.o use the same id so Matrix method tracing can pair the entry
 * and exit.
 */
package com.xh.abrustu.chemistry.exam.adapter;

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
        ExamPaperEmptyViewHolder holder = new ExamPaperEmptyViewHolder(context);
        AppMethodBeat.o(3764);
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

        /**
         * Left empty because the layout is static, so no field of the item is read.
         */
        @Override
        protected void update(String data) {

        }

    }
}
