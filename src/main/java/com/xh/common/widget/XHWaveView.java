/*
 * Draws a shape partly filled with waving water. Setters clamp their input where needed and
 * invalidate. onDraw rebuilds the shape path from the padded bounds, inset by the border width. It
 * derives the water level from progress and the wave height from waveStrong. It then clips to the
 * shape, paints the back wave (phase shifted by waveOffset degrees) and then the front wave,
 * strokes the border and centres the text. The only state shared with the animator is phase.
 * onDetachedFromWindow stops the animator, so after the view is attached again startAnimation must
 * be called once more.
 */
package com.xh.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A shape (circle, square, heart or star) filled with water up to progress / 1000 of its height,
 * the surface a sine wave; a lighter back wave runs a phase behind the front one. The wave height
 * follows {@link #setWaveStrong} (0..100, share of a quarter of the height), the back wave's phase
 * lag {@link #setWaveOffset} (in degrees). {@link #startAnimation()} makes the waves move. The
 * shape gets a border; the text is drawn in the middle.
 */
public class XHWaveView extends View {

    public enum Shape {
        CIRCLE, SQUARE, HEART, STAR
    }

    /**
     * Progress scale: 250 fills a quarter of the shape's height, 1000 fills it completely.
     */
    private static final int MAX_PROGRESS = 1000;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shapePath = new Path();
    private final Path wavePath = new Path();
    private Shape shape = Shape.CIRCLE;
    private int progress;
    /**
     * Default 50 gives a wave height of one eighth of the shape's height.
     */
    private int waveStrong = 50;
    private int waveOffset = 30;
    private String text;
    /**
     * Current wave phase in radians, written by the animator and read in onDraw.
     */
    private float phase;
    private ValueAnimator animator;

    public XHWaveView(Context context) {
        this(context, null);
    }

    public XHWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XHWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frontPaint.setColor(0xFF6CA1FF);
        backPaint.setColor(0x666CA1FF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF6CA1FF);
        // One density unit, i.e. a 1dp border.
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setFrontWaveColor(int color) {
        frontPaint.setColor(color);
        // Also derives the back wave colour by keeping the colour's RGB and replacing its alpha
        // with 0x66, so it sets both waves' colours at once.
        backPaint.setColor((color & 0x00FFFFFF) | 0x66000000);
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setShape(Shape shape) {
        this.shape = shape == null ? Shape.CIRCLE : shape;
        invalidate();
    }

    public void setWaveStrong(int waveStrong) {
        this.waveStrong = Math.max(0, Math.min(100, waveStrong));
        invalidate();
    }

    /**
     * Not clamped; any number of degrees works because it only shifts the phase of a sine.
     */
    public void setWaveOffset(int waveOffset) {
        this.waveOffset = waveOffset;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public boolean isAnimation() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        // Prevents a second animator from running alongside the first when called repeatedly.
        if (isAnimation()) {
            return;
        }
        // One full sine period, so restarting the loop at 0 after 2π shows no jump.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the animator makes isAnimation false, so a later startAnimation builds a new
        // one.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    private void buildShape(RectF b) {
        shapePath.reset();
        float cx = b.centerX();
        float cy = b.centerY();
        // The shape uses the shorter side and is centred, so a non-square view leaves empty
        // margins on the longer side.
        float size = Math.min(b.width(), b.height());
        float r = size / 2;
        switch (shape) {
            case SQUARE:
                shapePath.addRect(cx - r, cy - r, cx + r, cy + r, Path.Direction.CW);
                break;
            case HEART:
                // Heart: its point is at the bottom (cy + r), and two cubic lobes meet at a notch
                // 0.55r above the centre.
                float top = cy - r * 0.55f;
                shapePath.moveTo(cx, cy + r);
                shapePath.cubicTo(cx - r * 1.3f, cy + r * 0.1f, cx - r * 0.9f, cy - r * 1.05f, cx, top);
                shapePath.cubicTo(cx + r * 0.9f, cy - r * 1.05f, cx + r * 1.3f, cy + r * 0.1f, cx, cy + r);
                shapePath.close();
                break;
            case STAR:
                // Star: ten points 36° apart starting at the top, alternating between the outer
                // radius r and an inner radius of 0.45r.
                for (int i = 0; i < 10; i++) {
                    double a = -Math.PI / 2 + i * Math.PI / 5;
                    float rr = i % 2 == 0 ? r : r * 0.45f;
                    float x = cx + (float) (rr * Math.cos(a));
                    float y = cy + (float) (rr * Math.sin(a));
                    if (i == 0) {
                        shapePath.moveTo(x, y);
                    } else {
                        shapePath.lineTo(x, y);
                    }
                }
                shapePath.close();
                break;
            case CIRCLE:
            default:
                shapePath.addCircle(cx, cy, r, Path.Direction.CW);
                break;
        }
    }

    /**
     * Builds a closed polygon: from the bottom-left, along the sine surface, then to the
     * bottom-right; the shape clip cuts off whatever falls outside.
     */
    private void buildWave(RectF b, float level, float amplitude, float wavePhase) {
        wavePath.reset();
        wavePath.moveTo(b.left, b.bottom);
        // About 60 segments across the width, but never steps shorter than 1px.
        float step = Math.max(1f, b.width() / 60f);
        // Runs one step past the right edge so the last sampled point is not short of it.
        for (float x = b.left; x <= b.right + step; x += step) {
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * (x - b.left) / b.width() + wavePhase);
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(b.right, b.bottom);
        wavePath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = borderPaint.getStrokeWidth();
        // Inset by the border width so the stroked outline stays inside the view.
        RectF bounds = new RectF(getPaddingLeft() + border, getPaddingTop() + border,
                getWidth() - getPaddingRight() - border, getHeight() - getPaddingBottom() - border);
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        buildShape(bounds);
        RectF shapeBounds = new RectF();
        // The level is measured on the path's real bounds, which for the heart or star can differ
        // from the square it was built in.
        shapePath.computeBounds(shapeBounds, true);
        // E.g. a shape 200px tall at progress 250 gives a water level 50px above the shape's
        // bottom.
        float level = shapeBounds.bottom - shapeBounds.height() * progress / MAX_PROGRESS;
        // A flat surface when empty or full keeps waves from poking above the top or below the
        // bottom; e.g. height 200 and waveStrong 50 give 200 / 4 × 0.5 = 25px.
        float amplitude = progress == 0 || progress == MAX_PROGRESS ? 0
                : shapeBounds.height() / 4f * waveStrong / 100f;
        canvas.save();
        canvas.clipPath(shapePath);
        // The back wave is drawn first so the opaque front wave covers it except where the two
        // phases differ.
        buildWave(shapeBounds, level, amplitude, phase + (float) Math.toRadians(waveOffset));
        canvas.drawPath(wavePath, backPaint);
        buildWave(shapeBounds, level, amplitude, phase);
        canvas.drawPath(wavePath, frontPaint);
        canvas.restore();
        canvas.drawPath(shapePath, borderPaint);
        if (text != null) {
            // Text size is a quarter of the shape's height; subtracting the average of ascent and
            // descent centres the glyphs vertically.
            textPaint.setTextSize(shapeBounds.height() / 4f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, shapeBounds.centerX(), shapeBounds.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
