package com.xh.brush.view.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A BaseFrameLayout that shows one data item; update(T) fills the views from it.
 */
public abstract class BaseDataFrameLayout<T> extends BaseFrameLayout {

    public BaseDataFrameLayout(Context context) {
        super(context);
    }

    public BaseDataFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDataFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void update(T data);
}
