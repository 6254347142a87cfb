/*
 * Supplies list rows for String items that all inflate item_exam_paper_empty. getViewHolder builds
 * a new holder on every call and ignores viewType. The holder takes nothing from its data, so only
 * the item count decides how many identical rows appear.
 */
package com.xh.abrustu.biology.exam.adapter;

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

    class ExamPaperEmptyViewHolder extends BaseViewHolder<String>{
        public ExamPaperEmptyViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_empty;
        }

        /**
         * No binding happens here; the row shows only its layout.
         */
        @Override
        protected void update(String data) {

        }
    }
}
