/*
 * Keeps each line of text within the view's width by lowering the text size one pixel at a time
 * from an upper bound. It stops at the first size that fits or at the minimum. The bound is the
 * size set in XML or by the last outside setTextSize call. Text changes, width changes and new
 * sizes all rerun the fit from that bound, so the size can grow back. Font and bold come from the
 * same attributes FontTextView reads, through its shared cache.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.common.R;

/**
 * Font TextView ({@code ftv_fontPath}, {@code ftv_bold}) that shrinks its text, never below
 * {@code fatv_minTextSize}, until the longest line fits its width. The size it was given stays
 * the upper bound, so longer text shrinks and shorter text grows back.
 */
public class FontAdjustTextView extends AppCompatTextView {
    private float maxTextSize;
    private float minTextSize;
    private final TextPaint measurePaint = new TextPaint();
    /**
     * True only while adjust sets the fitted size, so that change is not taken as a new upper
     * bound.
     */
    private boolean adjusting;

    public FontAdjustTextView(Context context) {
        this(context, null);
    }

    public FontAdjustTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontAdjustTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        // The default minimum is 10 sp in pixels, unless fatv_minTextSize is set.
        minTextSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontAdjustTextView);
            minTextSize = a.getDimension(R.styleable.FontAdjustTextView_fatv_minTextSize, minTextSize);
            a.recycle();
            TypedArray f = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
            String path = f.getString(R.styleable.FontTextView_ftv_fontPath);
            boolean bold = f.getBoolean(R.styleable.FontTextView_ftv_bold, false);
            f.recycle();
            Typeface typeface = FontTextView.loadTypeface(context, path);
            if (typeface != null || bold) {
                setTypeface(typeface != null ? typeface : getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!adjusting) {
            maxTextSize = getTextSize();
            if (getWidth() > 0) {
                adjust(getWidth());
            }
            requestLayout();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The width is 0 until the first layout, so text set before then is fitted later in
        // onSizeChanged.
        if (getWidth() > 0) {
            adjust(getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            adjust(w);
        }
    }

    private void adjust(int viewWidth) {
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        CharSequence text = getText();
        if (available <= 0 || text == null || text.length() == 0 || maxTextSize <= 0) {
            return;
        }
        measurePaint.set(getPaint());
        float size = maxTextSize;
        // e.g. bound 20 px and minimum 12.5 px: if 20 and 19 are too wide and 18 fits, 18 is used;
        // if nothing down to 13 fits, the loop ends at 12 and the clamp raises it to 12.5.
        while (size > minTextSize) {
            measurePaint.setTextSize(size);
            if (longestLine(text) <= available) {
                break;
            }
            size -= 1;
        }
        size = Math.max(size, minTextSize);
        // Sizes within half a pixel of the current one are left alone, so a fitted view does not
        // reset its size on each pass.
        if (Math.abs(size - getTextSize()) > 0.5f) {
            adjusting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            adjusting = false;
        }
    }

    private float longestLine(CharSequence text) {
        float max = 0;
        // Only explicit newlines split lines; soft-wrapped lines are not measured separately.
        for (String line : text.toString().split("\n")) {
            max = Math.max(max, measurePaint.measureText(line));
        }
        return max;
    }
}
