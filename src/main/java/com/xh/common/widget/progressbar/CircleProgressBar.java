/*
 * Draws a ring-shaped progress indicator. The constructor reads optional XML attributes, with
 * defaults of 6dp stroke, 14sp text and fixed colours. Setters only store a value and invalidate,
 * and progress is not clamped there. onDraw fits the ring into the shorter padded side, draws the
 * full track, then a gradient arc. It also clamps the progress fraction to 0..1 and prints either
 * the progress text or a rounded percentage.
 */
package com.xh.common.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.xh.common.R;

/**
 * Ring progress: a grey track and an arc from twelve o'clock, clockwise, over progress / max of
 * the circle, shaded from the start colour to the end colour. In the middle it shows the progress
 * text if one is set, else the percentage.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Matrix matrix = new Matrix();
    private int max = 100;
    private int progress;
    private int startColor = 0xFF6CA1FF;
    private int endColor = 0xFF6CA1FF;
    private String progressText;
    /**
     * Stroke width in pixels, shared by the track and the arc.
     */
    private float strokeWidth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 6 * density;
        int trackColor = 0xFFEEEEEE;
        int textColor = 0xFF333333;
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
            strokeWidth = a.getDimension(R.styleable.CircleProgressBar_cpb_strokeWidth, strokeWidth);
            trackColor = a.getColor(R.styleable.CircleProgressBar_cpb_trackColor, trackColor);
            startColor = a.getColor(R.styleable.CircleProgressBar_cpb_startColor, startColor);
            // The fallback here is the start colour just read, so setting only a start colour
            // gives an arc in one solid colour.
            endColor = a.getColor(R.styleable.CircleProgressBar_cpb_endColor, startColor);
            textColor = a.getColor(R.styleable.CircleProgressBar_cpb_textColor, textColor);
            textSize = a.getDimension(R.styleable.CircleProgressBar_cpb_textSize, textSize);
            a.recycle();
        }
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressStartColor(int color) {
        this.startColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        this.endColor = color;
        invalidate();
    }

    public void setProgressText(String text) {
        this.progressText = text;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is taken off so the stroke's outer edge touches the view's bounds
        // instead of being cut off.
        float r = size / 2f - strokeWidth / 2f;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        trackPaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(cx, cy, r, trackPaint);
        // E.g. 37 of 100 gives 0.37 (an arc of 133.2°); 150 of 100 clamps to 1; a max of 0 or less
        // gives 0, which draws no arc and shows "0%".
        float fraction = max > 0 ? Math.max(0f, Math.min(1f, progress / (float) max)) : 0f;
        if (fraction > 0) {
            // Colour stops span 0 to fraction so the whole colour range falls on the drawn arc;
            // the 0.01 floor keeps the two stops apart when the fraction is tiny.
            SweepGradient gradient = new SweepGradient(cx, cy, new int[]{startColor, endColor}, new float[]{0f, Math.max(fraction, 0.01f)});
            // A SweepGradient starts at three o'clock; rotating it by -90° around the centre lines
            // its start up with the arc's start at twelve o'clock.
            matrix.setRotate(-90, cx, cy);
            gradient.setLocalMatrix(matrix);
            progressPaint.setShader(gradient);
            progressPaint.setStrokeWidth(strokeWidth);
            // The round cap extends past each end of the arc by half the stroke width.
            canvas.drawArc(arcRect, -90, 360 * fraction, false, progressPaint);
        }
        // E.g. a fraction of 0.374 shows "37%"; a non-empty progress text always replaces the
        // percentage.
        String text = !TextUtils.isEmpty(progressText) ? progressText : Math.round(fraction * 100) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
