/*
 * Swaps an image view's drawable between a normal and a selected one and mirrors the choice in its
 * selected state. The drawables come once from the dsv_* attributes, and setOnSelect does the
 * switch.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.xh.common.R;

/**
 * Check mark view: shows {@code dsv_normalDrawable} or, once {@link #setOnSelect} is true,
 * {@code dsv_selectDrawable}. Its selected state follows too, for selector drawables.
 */
public class DrawableStateView extends AppCompatImageView {
    private Drawable normalDrawable;
    private Drawable selectDrawable;
    private boolean onSelect;

    public DrawableStateView(Context context) {
        this(context, null);
    }

    public DrawableStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableStateView);
            normalDrawable = a.getDrawable(R.styleable.DrawableStateView_dsv_normalDrawable);
            selectDrawable = a.getDrawable(R.styleable.DrawableStateView_dsv_selectDrawable);
            a.recycle();
        }
        if (normalDrawable == null) {
            // Without dsv_normalDrawable, the image from the view's own src becomes the normal
            // one.
            normalDrawable = getDrawable();
        }
        // Starts unselected, so the normal drawable shows even when src differs.
        setOnSelect(false);
    }

    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
        setSelected(onSelect);
        // Without a select drawable, selecting keeps the normal one and changes only the selected
        // state; a null choice leaves the image as it is.
        Drawable d = onSelect && selectDrawable != null ? selectDrawable : normalDrawable;
        if (d != null) {
            setImageDrawable(d);
        }
    }
}
