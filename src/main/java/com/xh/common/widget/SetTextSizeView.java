/*
 * Draws a track inset by the thumb radius, evenly spaced stop dots and a thumb. While a finger is
 * down the thumb follows the raw x; on release nearestIndex turns that x into the stop index
 * stored as currentProgress. Every position is recomputed from the current width on each draw.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xh.common.R;

/**
 * Text size slider: a line with {@code stsv_pointCount} stops (3 unless set) and a thumb. The
 * user drags or taps; on release the thumb snaps to the nearest stop and the
 * {@link PointerResultListener} is told its index. {@link #setCurrentProgress(int)} moves the
 * thumb without telling the listener.
 */
public class SetTextSizeView extends View {

    public interface PointerResultListener {
        void pointedSize(int index);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int pointCount = 3;
    private int currentProgress;
    /**
     * Finger x while dragging; -1 means no drag, and the thumb is then drawn at the current stop.
     */
    private float dragX = -1;
    private PointerResultListener listener;

    public SetTextSizeView(Context context) {
        this(context, null);
    }

    public SetTextSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetTextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetTextSizeView);
            // At least two stops are kept, so the divisions by pointCount - 1 never divide by
            // zero.
            pointCount = Math.max(2, a.getInt(R.styleable.SetTextSizeView_stsv_pointCount, pointCount));
            a.recycle();
        }
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(0xFFCCCCCC);
        thumbPaint.setColor(0xFF6CA1FF);
    }

    public void setOnPointResultListener(PointerResultListener listener) {
        this.listener = listener;
    }

    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(pointCount - 1, progress));
        dragX = -1;
        invalidate();
    }

    private float thumbRadius() {
        return 12 * density;
    }

    /**
     * The track ends are inset by the thumb radius, so the thumb at the first or last stop stays
     * inside the padding.
     */
    private float startX() {
        return getPaddingLeft() + thumbRadius();
    }

    private float endX() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(int index) {
        // Stops are evenly spaced: with the ends at 20 and 220 px and 3 stops, index 1 sits at
        // 120.
        return startX() + (endX() - startX()) * index / (pointCount - 1);
    }

    private int nearestIndex(float x) {
        float step = (endX() - startX()) / (pointCount - 1);
        // A view narrower than two thumb radii gives a zero or negative step, so index 0 is
        // returned instead of dividing by it.
        if (step <= 0) {
            return 0;
        }
        // Rounds to the closest stop and clamps, so taps beyond either end pick the end stops.
        // With a step of 100 starting at 20, x = 175 gives round(1.55) = 2.
        return Math.max(0, Math.min(pointCount - 1, Math.round((x - startX()) / step)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height fits the thumb's diameter plus 8 dp and the padding; the width
        // takes what the parent offers.
        int h = (int) (thumbRadius() * 2 + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(startX(), cy, endX(), cy, linePaint);
        for (int i = 0; i < pointCount; i++) {
            canvas.drawCircle(xOf(i), cy, 5 * density, pointPaint);
        }
        // While dragging, the thumb is clamped to the track so it never leaves the line.
        float thumbX = dragX >= 0 ? Math.max(startX(), Math.min(endX(), dragX)) : xOf(currentProgress);
        canvas.drawCircle(thumbX, cy, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The stop comes from the release x, not the last move, and the listener is told
                // even when the index has not changed.
                currentProgress = nearestIndex(event.getX());
                dragX = -1;
                invalidate();
                performClick();
                if (listener != null) {
                    listener.pointedSize(currentProgress);
                }
                return true;
            // A cancelled gesture drops the drag and keeps the previous stop without telling the
            // listener.
            case MotionEvent.ACTION_CANCEL:
                dragX = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
