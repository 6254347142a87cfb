/*
 * Supplies the list row for a passed exam paper. getViewHolder returns, for any view type, a
 * holder that inflates item_exam_paper_pass, so the row's content is fixed by that layout.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

/**
 * 试卷页面的及格样式
 */
public class ExamPaperPassAdapter extends BaseListViewAdapter<String> {

    public ExamPaperPassAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<String> getViewHolder(int viewType) {
        AppMethodBeat.i(3774);
        BaseViewHolder<String> holder = new ExamPaperPassViewHolder(context);
        AppMethodBeat.o(3774);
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
         * Nothing is bound here; the String item passed in is ignored and the row always looks the
         * same.
         */
        @Override
        protected void update(String s) {

        }

    }
}
