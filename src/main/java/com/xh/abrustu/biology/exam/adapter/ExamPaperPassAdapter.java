/*
 * Supplies list rows for String items that all inflate item_exam_paper_pass. getViewHolder builds
 * a new holder on every call and ignores viewType. The holder takes nothing from its data, so only
 * the item count decides how many identical rows appear.
 */
package com.xh.abrustu.biology.exam.adapter;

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
        AppMethodBeat.i(3774);
        ExamPaperPassViewHolder examPaperPassViewHolder = new ExamPaperPassViewHolder(context);
        AppMethodBeat.o(3774);
        return examPaperPassViewHolder;
    }

    class ExamPaperPassViewHolder extends BaseViewHolder<String>{
        public ExamPaperPassViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_pass;
        }

        /**
         * No binding happens here; the row shows only its layout.
         */
        @Override
        protected void update(String data) {

        }
    }
}
