package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.xh.common.R;

/**
 * LinearLayout whose children can be made unclickable as a group: while
 * {@code ccll_childClickable} is false the layout takes every touch itself, so none reaches the
 * children (the layout's own click listener still runs).
 */
public class ChildClickableLinearLayout extends LinearLayout {
    private boolean childClickable = true;

    public ChildClickableLinearLayout(Context context) {
        this(context, null);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChildClickableLinearLayout);
            childClickable = a.getBoolean(R.styleable.ChildClickableLinearLayout_ccll_childClickable, true);
            a.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childClickable || super.onInterceptTouchEvent(ev);
    }
}
