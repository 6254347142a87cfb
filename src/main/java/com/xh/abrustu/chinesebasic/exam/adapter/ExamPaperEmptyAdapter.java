/*
 * Supplies the list row shown when there is no exam paper. getViewHolder ignores the view type and
 * returns a holder that inflates item_exam_paper_empty, so the row's whole look comes from that
 * layout.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

/**
 * 试卷页面的无试卷样式
 */
public class ExamPaperEmptyAdapter extends BaseListViewAdapter<String> {

    public ExamPaperEmptyAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<String> getViewHolder(int viewType) {
        AppMethodBeat.i(3760);
        BaseViewHolder<String> holder = new ExamPaperEmptyViewHolder(context);
        AppMethodBeat.o(3760);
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
         * Left empty because the layout is static; the String item bound to this row is never
         * read.
         */
        @Override
        protected void update(String s) {

        }

    }
}
