/*
 * The title list, the selected title, the inner radius and the rotation angle are the state onDraw
 * reads, and each setter stores its value and invalidates. onMatchingStart runs one endless linear
 * animator that turns the angle through a full circle every 8 seconds and clears any earlier
 * selection. onMatchingStop cancels the animator and leaves the titles at their last angle;
 * detaching from the window calls it. The titles are spaced evenly around an orbit circle, which
 * is also drawn as a faint ring.
 */
package com.xh.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.xh.abrustu.networkapi.entity.PkHomeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The PK matching ring: the opponents' titles circle around the inner circle (radius set by
 * {@link #setInnerRadius}) while matching runs, and stand still when it stops. The title of the
 * matched opponent ({@link #setSelectedTitle}) is highlighted and shown under the ring.
 */
public class PkMatchingView extends View {
    private final List<String> titles = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float innerRadius;
    /**
     * Rotation in degrees, 0 to 360, added to every title's position; it keeps its last value
     * after a stop.
     */
    private float angle;
    private String selectedTitle;
    private ValueAnimator animator;

    public PkMatchingView(Context context) {
        this(context, null);
    }

    public PkMatchingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkMatchingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        ringPaint.setColor(0x33FFFFFF);
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
        invalidate();
    }

    public void setTitleList(List<PkHomeEntity.TitleBean> titleList) {
        titles.clear();
        if (titleList != null) {
            for (PkHomeEntity.TitleBean bean : titleList) {
                // Null beans and empty titles are skipped, so every drawn slot has text.
                if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                    titles.add(bean.getTitle());
                }
            }
        }
        invalidate();
    }

    public void setSelectedTitle(String title) {
        this.selectedTitle = title;
        invalidate();
    }

    public void onMatchingStart() {
        // A second start while the animator is running is ignored, so the rotation does not jump
        // back to 0.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // Clearing the selection means a new round of matching shows no highlighted title until
        // setSelectedTitle is called again.
        selectedTitle = null;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(8000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void onMatchingStop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        onMatchingStop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeps a margin of one text size so the titles on the orbit stay inside the view.
        float outer = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize();
        // The orbit runs midway between the inner circle and the outer limit: an inner radius of
        // 100 and an outer limit of 300 give 200. With no inner radius set, the orbit is three
        // quarters of the outer limit.
        float orbit = innerRadius > 0 ? (innerRadius + outer) / 2f : outer * 0.75f;
        canvas.drawCircle(cx, cy, orbit, ringPaint);
        int count = titles.size();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            // Each title is offset by an equal share of the full circle, e.g. 4 titles sit 90
            // degrees apart, and all are shifted by the current angle.
            double a = Math.toRadians(angle + 360.0 * i / count);
            float x = cx + (float) (orbit * Math.cos(a));
            // Lifting the baseline by half of ascent plus descent centres each title vertically on
            // its point of the orbit.
            float y = cy + (float) (orbit * Math.sin(a)) - (fm.ascent + fm.descent) / 2;
            // The match uses equals, so every copy of a duplicate title is highlighted.
            boolean isSelected = titles.get(i).equals(selectedTitle);
            textPaint.setColor(isSelected ? 0xFFFFD24A : 0xCCFFFFFF);
            textPaint.setFakeBoldText(isSelected);
            canvas.drawText(titles.get(i), x, y, textPaint);
        }
        if (!TextUtils.isEmpty(selectedTitle)) {
            textPaint.setColor(0xFFFFD24A);
            textPaint.setFakeBoldText(true);
            // The selected title also appears below the ring, one text size under the bottom of
            // the orbit, even when it is not in the list.
            canvas.drawText(selectedTitle, cx, cy + orbit + textPaint.getTextSize(), textPaint);
        }
    }
}
