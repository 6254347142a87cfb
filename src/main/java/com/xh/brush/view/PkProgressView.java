/*
 * Draws the whole track in onDraw from three ints; each setter only stores a value and calls
 * invalidate. The content width is split into maxProgress equal segments, with a station at the
 * centre of each. The first and last stations are large grey circles numbered 1 and maxProgress,
 * and the rest are small dots. The rival's marker is drawn next, then the player's on top, each
 * clamped to the last station.
 */
package com.xh.brush.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The progress track of a two-player match: maxProgress stations on a line, the player's marker
 * (blue) and the rival's (red) on the station each has reached. Markers on the same station are
 * drawn side by side. Values are clamped to the track.
 */
public class PkProgressView extends View {

    private static final int COLOR_TRACK = Color.parseColor("#D2D2D2");
    private static final int COLOR_SELF = Color.parseColor("#41BEFF");
    private static final int COLOR_OTHER = Color.parseColor("#FF4C78");

    /**
     * Ten stations until setMaxProgress is called.
     */
    private int maxProgress = 10;
    /**
     * A 0-based station index; values past the last station are drawn on it.
     */
    private int selfProgress = 0;
    /**
     * -1 until the rival's progress is known; no rival marker is drawn then.
     */
    private int otherProgress = -1;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PkProgressView(Context context) {
        this(context, null);
    }

    public PkProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(COLOR_TRACK);
        // One density unit wide, but never under 1 px.
        trackPaint.setStrokeWidth(Math.max(1f, density));
        markerPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Number of stations; at least 1.
     */
    public void setMaxProgress(int maxProgress) {
        // E.g. 0 or -5 becomes 1, which keeps the segment division below from dividing by zero.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public int getSelfProgress() {
        return selfProgress;
    }

    public void setSelfProgress(int selfProgress) {
        // Negative values are ignored and the previous value stays.
        if (selfProgress < 0) {
            return;
        }
        this.selfProgress = selfProgress;
        invalidate();
    }

    public int getOtherProgress() {
        return otherProgress;
    }

    public void setOtherProgress(int otherProgress) {
        // Negatives are ignored, so once set, the rival marker cannot be hidden again through this
        // setter.
        if (otherProgress < 0) {
            return;
        }
        this.otherProgress = otherProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        // E.g. 300 px wide with 10 stations gives 30 px per segment.
        float segment = (float) width / maxProgress;
        float centerY = getPaddingTop() + height / 2f;
        // Half the height minus 1 keeps circles inside vertically, and a third of a segment keeps
        // neighbours apart; e.g. height 40 and segment 30 give min(19, 10) = 10, never under 2.
        float radius = Math.max(2f, Math.min(height / 2f - 1, segment / 3f));
        // E.g. radius 10 gives dots of about 3.3.
        float dot = Math.max(1f, radius / 3f);
        float firstX = getPaddingLeft() + segment / 2f;
        // Same as stationX(maxProgress - 1), so the line runs between the first and last centres.
        float lastX = getPaddingLeft() + segment * (maxProgress - 0.5f);
        canvas.drawLine(firstX, centerY, lastX, centerY, trackPaint);
        for (int i = 0; i < maxProgress; i++) {
            float x = stationX(i, segment);
            // With a single station it is both first and last: one large circle labelled 1.
            boolean end = i == 0 || i == maxProgress - 1;
            markerPaint.setColor(COLOR_TRACK);
            canvas.drawCircle(x, centerY, end ? radius : dot, markerPaint);
            if (end) {
                textPaint.setTextSize(radius);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Ascent is negative, so subtracting half of ascent + descent moves the baseline
                // down until the digit is centred on the circle.
                canvas.drawText(String.valueOf(i + 1), x, centerY - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }
        // The setter keeps selfProgress at 0 or more, so this stays on the track.
        int self = Math.min(selfProgress, maxProgress - 1);
        int other = Math.min(otherProgress, maxProgress - 1);
        float shift = 0f;
        // other is -1 until the rival's progress is set, so no rival marker is drawn.
        if (other >= 0) {
            float otherX = stationX(other, segment);
            if (other == self) {
                // Side by side, kept inside the track at the last station.
                shift = radius * 0.6f;
                // E.g. radius 10 gives shift 6: the rival moves 6 left and the player 6 right; at
                // the last station the rival moves 12 left and the player stays centred.
                otherX -= (other == maxProgress - 1) ? 2 * shift : shift;
            }
            markerPaint.setColor(COLOR_OTHER);
            canvas.drawCircle(otherX, centerY, radius, markerPaint);
        }
        float selfX = stationX(self, segment);
        // shift is only non-zero when both markers share a station.
        if (shift != 0f && self != maxProgress - 1) {
            selfX += shift;
        }
        markerPaint.setColor(COLOR_SELF);
        canvas.drawCircle(selfX, centerY, radius, markerPaint);
    }

    private float stationX(int index, float segment) {
        // Station i is centred i + 0.5 segments from the left padding; e.g. segment 30 puts
        // station 0 at 15.
        return getPaddingLeft() + segment * (index + 0.5f);
    }
}
