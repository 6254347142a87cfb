/*
 * Switches a text view between a normal, a selected and a disabled look by swapping in the
 * background and text colour given for each. The dstv_* attributes are read once in the
 * constructor. Every setter updates its flag and then runs applyState, which picks the look, with
 * disabled ahead of selected ahead of normal. A look with no background or colour of its own
 * borrows the normal one. The normal one defaults to what the view had after its style was
 * applied.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.common.R;

/**
 * TextView with three looks: normal, selected ({@link #setOnSelect}) and disabled
 * ({@link #setDisable}). Each look takes its background and text colour from the
 * {@code dstv_*} attributes; a look without them keeps what the view has. Selecting also sets the
 * view's selected state, so selector drawables follow; disabling also disables clicks.
 */
public class DrawableStateTextView extends AppCompatTextView {
    /**
     * Stays null when dstv_normalBackground is unset until the constructor falls back to the
     * background the style gave.
     */
    private Drawable normalBackground;
    private Drawable selectBackground;
    private Drawable disableBackground;
    private ColorStateList normalTextColor;
    private ColorStateList selectTextColor;
    private ColorStateList disableTextColor;
    private boolean onSelect;
    private boolean disable;

    public DrawableStateTextView(Context context) {
        this(context, null);
    }

    public DrawableStateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableStateTextView);
            normalBackground = a.getDrawable(R.styleable.DrawableStateTextView_dstv_normalBackground);
            selectBackground = a.getDrawable(R.styleable.DrawableStateTextView_dstv_selectBackground);
            disableBackground = a.getDrawable(R.styleable.DrawableStateTextView_dstv_disableBackground);
            normalTextColor = a.getColorStateList(R.styleable.DrawableStateTextView_dstv_normalTextColor);
            selectTextColor = a.getColorStateList(R.styleable.DrawableStateTextView_dstv_selectTextColor);
            disableTextColor = a.getColorStateList(R.styleable.DrawableStateTextView_dstv_disableTextColor);
            // Only the selected state can start from XML; disable always starts false.
            onSelect = a.getBoolean(R.styleable.DrawableStateTextView_dstv_onSelect, false);
            a.recycle();
        }
        if (normalBackground == null) {
            normalBackground = getBackground();
        }
        if (normalTextColor == null) {
            normalTextColor = getTextColors();
        }
        applyState();
    }

    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
        // setSelected runs before applyState, so selector drawables and colours see the new state
        // when they are set.
        setSelected(onSelect);
        applyState();
    }

    public boolean isOnSelect() {
        return onSelect;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
        // Disabling also turns clicks off, through setEnabled(false).
        setEnabled(!disable);
        applyState();
    }

    private void applyState() {
        Drawable background;
        ColorStateList textColor;
        if (disable) {
            background = disableBackground != null ? disableBackground : normalBackground;
            textColor = disableTextColor != null ? disableTextColor : normalTextColor;
        } else if (onSelect) {
            background = selectBackground != null ? selectBackground : normalBackground;
            textColor = selectTextColor != null ? selectTextColor : normalTextColor;
        } else {
            background = normalBackground;
            textColor = normalTextColor;
        }
        // Setting the same drawable again is skipped, and a null background leaves the current one
        // in place.
        if (background != null && background != getBackground()) {
            setBackground(background);
        }
        // A null colour list leaves the current text colour unchanged.
        if (textColor != null) {
            setTextColor(textColor);
        }
    }
}
