package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Answer options from a ListAdapter in wrapping rows. In mode 1 a tap selects that option alone
 * (mode 2 toggles options) and reports the tapped position to the select listener. While
 * {@link #setTouchEventResult(boolean)} is true the group swallows every touch, so the options
 * cannot be tapped.
 */
public class RadioButtonGroup extends BaseFlowLayout {

    public interface OnTagSelectListener {
        void onTagSelect(RadioButtonGroup parent, int position);
    }

    private final TagSelection selection = new TagSelection();
    private OnTagSelectListener onTagSelectListener;
    private boolean interceptTouch;

    public RadioButtonGroup(Context context) {
        this(context, null);
    }

    public RadioButtonGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMode(int mode) {
        selection.mode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    public void setTouchEventResult(boolean intercept) {
        this.interceptTouch = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return interceptTouch || super.onTouchEvent(event);
    }

    @Override
    protected void onChildrenReloaded() {
        selection.readFrom(this);
    }

    @Override
    protected void onChildClick(View child, int position) {
        selection.toggle(this, position);
        if (onTagSelectListener != null) {
            onTagSelectListener.onTagSelect(this, position);
        }
    }
}
