/*
 * setRankList and clearData replace the stored ranks and invalidate, and onDraw reads them on each
 * draw. onDraw first lays the horizontal grid across the full padded width. If there are ranks, it
 * maps each one to an x spread evenly between the inset margins and a y set by its place between
 * the best and worst rank. It joins the points with one path and draws the dots and labels last,
 * so the line never covers them.
 */
package com.xh.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Class-rank line chart of the last exams, oldest first. Rank 1 is at the top: each point's
 * height is scaled between the best and the worst rank shown, and each point is labelled with its
 * rank. A grid of horizontal lines sits behind the line.
 */
public class LineChart extends View {
    /**
     * Number of bands between grid lines; the loop draws GRID_LINES + 1 lines, the top and bottom
     * ones included.
     */
    private static final int GRID_LINES = 4;

    private final List<Integer> rankList = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        gridPaint.setColor(0xFFE5E5E5);
        gridPaint.setStrokeWidth(density);
        linePaint.setColor(0xFF6CA1FF);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(0xFF6CA1FF);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The ranks drawn, oldest first (a copy). */
    public List<Integer> getRankList() {
        return new ArrayList<>(rankList);
    }

    public void setRankList(List<Integer> ranks) {
        rankList.clear();
        if (ranks != null) {
            for (Integer rank : ranks) {
                // A null entry is stored as rank 0, which then counts as the best rank when
                // scaling.
                rankList.add(rank == null ? 0 : rank);
            }
        }
        invalidate();
    }

    public void clearData() {
        rankList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 24dp insets at the sides and top keep the end points' circles, and the labels drawn
        // 8dp above them, inside the view; the bottom needs only 12dp for a circle.
        float left = getPaddingLeft() + 24 * density;
        float right = getWidth() - getPaddingRight() - 24 * density;
        float top = getPaddingTop() + 24 * density;
        float bottom = getHeight() - getPaddingBottom() - 12 * density;
        if (right <= left || bottom <= top) {
            return;
        }
        for (int i = 0; i <= GRID_LINES; i++) {
            float y = top + (bottom - top) * i / GRID_LINES;
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, gridPaint);
        }
        if (rankList.isEmpty()) {
            return;
        }
        int best = Integer.MAX_VALUE;
        int worst = Integer.MIN_VALUE;
        for (int rank : rankList) {
            best = Math.min(best, rank);
            worst = Math.max(worst, rank);
        }
        int count = rankList.size();
        // The path field is reused on every draw, so it is reset before the new points are added.
        path.reset();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            // A single rank is centred horizontally; otherwise the points run from left to right
            // inclusive, e.g. 3 ranks across 0..200 land at 0, 100 and 200.
            xs[i] = count == 1 ? (left + right) / 2 : left + (right - left) * i / (count - 1);
            // The best rank maps to the top and the worst to the bottom: ranks 2, 5 and 8 give
            // fractions 0, 0.5 and 1. Equal ranks sit at mid height, which also avoids dividing by
            // zero.
            float fraction = worst == best ? 0.5f : (rankList.get(i) - best) / (float) (worst - best);
            ys[i] = top + (bottom - top) * fraction;
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        canvas.drawPath(path, linePaint);
        // Circles and labels are drawn after the path so the line passes under them.
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(xs[i], ys[i], 4 * density, pointPaint);
            canvas.drawText(String.valueOf(rankList.get(i)), xs[i], ys[i] - 8 * density, textPaint);
        }
    }
}
