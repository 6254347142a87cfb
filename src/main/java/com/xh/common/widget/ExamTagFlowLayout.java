package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid of question numbers from a ListAdapter in wrapping rows; a tap on a number goes to the
 * click listener with its adapter position.
 */
public class ExamTagFlowLayout extends BaseFlowLayout {

    public interface OnTagClickListener {
        void onTagClick(ExamTagFlowLayout parent, View view, int position);
    }

    private OnTagClickListener onTagClickListener;

    public ExamTagFlowLayout(Context context) {
        this(context, null);
    }

    public ExamTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    protected void onChildClick(View child, int position) {
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(this, child, position);
        }
    }
}
