/*
 * setDataList copies the non-null entries into dataList and invalidates, and onDraw reads that
 * list on each draw. onDraw draws a baseline axis across the padded width, then one rounded bar
 * per entry, centred in an equal-width slot. All bars share one scale, the largest milestone
 * count, so the tallest bar reaches the top of the plot area. A band of 1.5 text sizes is kept
 * above and below the plot for the count labels and the subject names.
 */
package com.xh.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xh.common.pk.SubjectMilestoneDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of a PK season's milestones: one bar per subject, its height the subject's milestone
 * count against the largest count, the count above the bar and the subject's name below it.
 */
public class HistogramOfMileStoneView extends View {
    private final List<SubjectMilestoneDto> dataList = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public HistogramOfMileStoneView(Context context) {
        this(context, null);
    }

    public HistogramOfMileStoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramOfMileStoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(0xFF6CA1FF);
        axisPaint.setColor(0xFFE5E5E5);
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<SubjectMilestoneDto> list) {
        dataList.clear();
        if (list != null) {
            for (SubjectMilestoneDto dto : list) {
                if (dto != null) {
                    dataList.add(dto);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reserves 1.5 text sizes above the plot for the counts and below it for the names; if the
        // view is too small for both bands, nothing is drawn.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        int count = dataList.size();
        if (count == 0) {
            return;
        }
        // Starts at 1 so that all-zero or negative counts never divide by zero; with counts 3 and
        // 6, max is 6.
        int max = 1;
        for (SubjectMilestoneDto dto : dataList) {
            max = Math.max(max, dto.getMilestoneCount());
        }
        float slot = (right - left) / count;
        // Each bar takes half its slot but never more than 40dp: at density 2, three entries in
        // 300px give 100px slots and 50px bars, under the 80px cap.
        float barWidth = Math.min(slot * 0.5f, 40 * density);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            SubjectMilestoneDto dto = dataList.get(i);
            float cx = left + slot * i + slot / 2;
            // A negative count is clamped to a zero-height bar, while its label still shows the
            // raw value; a count of 3 out of a max of 6 puts the bar top halfway up the plot.
            float barTop = bottom - (bottom - top) * Math.max(0, dto.getMilestoneCount()) / max;
            rect.set(cx - barWidth / 2, barTop, cx + barWidth / 2, bottom);
            canvas.drawRoundRect(rect, 4 * density, 4 * density, barPaint);
            // The count's baseline is lifted by the font descent plus 2dp, so the whole label
            // clears the bar top.
            canvas.drawText(String.valueOf(dto.getMilestoneCount()), cx, barTop - fm.descent - 2 * density, textPaint);
            String name = dto.getSubjectName() == null ? "" : dto.getSubjectName();
            // The name's baseline sits one font ascent plus 2dp below the axis, so the tops of its
            // letters clear the axis line.
            canvas.drawText(name, cx, bottom - fm.ascent + 2 * density, textPaint);
        }
    }
}
