/*
 * Draws a pill-shaped track filling the padded area and, over it, a second pill whose width is
 * progress divided by max of that area. Colours, max and the initial progress come from XML
 * attributes with built-in defaults, and setProgress clamps the value and redraws.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xh.common.R;

/**
 * Flat horizontal bar with round ends: a background bar and, over it, progress / max of the
 * width in the progress colour (e.g. a book's right rate).
 */
public class RoundRectProgressbar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public RoundRectProgressbar(Context context) {
        this(context, null);
    }

    public RoundRectProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int bgColor = 0xFFEEEEEE;
        int progressColor = 0xFF6CA1FF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectProgressbar);
            bgColor = a.getColor(R.styleable.RoundRectProgressbar_rrp_backgroundColor, bgColor);
            progressColor = a.getColor(R.styleable.RoundRectProgressbar_rrp_progressColor, progressColor);
            max = a.getInt(R.styleable.RoundRectProgressbar_rrp_max, max);
            progress = a.getInt(R.styleable.RoundRectProgressbar_rrp_progress, 0);
            a.recycle();
        }
        bgPaint.setColor(bgColor);
        progressPaint.setColor(progressColor);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped against the current max: with max 100, setProgress(150) stores 100 and
        // setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Using half the inner height as the corner radius makes both ends full semicircles.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Nothing is drawn over the track at zero progress, and a max of zero or less skips the
        // division.
        if (max > 0 && progress > 0) {
            float width = (right - left) * progress / max;
            // The fill is at least one diameter wide, so it keeps round ends: on a 200 px by 20 px
            // bar, progress 3 of 100 gives 6 px, which is widened to 20 px.
            rect.set(left, top, left + Math.max(width, 2 * radius), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
