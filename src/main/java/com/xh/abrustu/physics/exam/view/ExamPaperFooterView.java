/*
 * A frame layout that only inflates the exam paper footer layout, with no behaviour of its own.
 */
package com.xh.abrustu.physics.exam.view;

import android.content.Context;

import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;

public class ExamPaperFooterView extends BaseFrameLayout {
    public ExamPaperFooterView(Context context) {
        super(context);
    }


    @Override
    protected int layoutId() {
        return R.layout.view_exam_paper_footer;
    }

}
