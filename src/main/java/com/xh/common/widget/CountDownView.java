/*
 * Draws a countdown ring that shrinks clockwise from the top, with the whole seconds left and the
 * skip label in the middle, and calls its finish listener when time runs out or the view is
 * tapped. start() records the start time and posts ticker every 50 ms. Each tick turns the elapsed
 * time into fraction, which onDraw reads to size the arc and the seconds. finish() is the one exit
 * for both paths. Until start() is called, the full ring and the full duration show and nothing
 * counts down.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.xh.common.R;

/**
 * Skip button of the splash screen: a ring that empties over {@code cdv_duration} ms (3 s unless
 * set) around the seconds left and "跳过". When the time is up, or when it is tapped, it tells its
 * {@link OnFinishListener} once.
 */
public class CountDownView extends View {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private long duration = 3000;
    private float fraction;
    private static final long TICK_MS = 50;
    private long startTime;
    private OnFinishListener onFinishListener;
    private boolean finished;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int ringColor = 0xFF6CA1FF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
            // cdv_duration is read as an int of milliseconds; zero or a negative value makes the
            // first tick finish at once.
            duration = a.getInt(R.styleable.CountDownView_cdv_duration, (int) duration);
            ringColor = a.getColor(R.styleable.CountDownView_cdv_ringColor, ringColor);
            a.recycle();
        }
        bgPaint.setColor(0x66000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(ringColor);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
        // A tap ends the countdown early through the same finish() the timer uses.
        setOnClickListener(v -> finish());
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    /** Starts (or restarts) the count-down. */
    public void start() {
        // Dropping any pending tick first keeps a restart from running two tickers at once.
        removeCallbacks(ticker);
        finished = false;
        fraction = 0f;
        startTime = SystemClock.uptimeMillis();
        invalidate();
        postDelayed(ticker, TICK_MS);
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (duration <= 0 || elapsed >= duration) {
                finish();
                return;
            }
            // e.g. duration 3000 and elapsed 1200 give fraction 0.4, so onDraw sweeps 216 degrees
            // and shows ceil(1.8) = "2s".
            fraction = elapsed / (float) duration;
            invalidate();
            postDelayed(this, TICK_MS);
        }
    };

    private void finish() {
        // A tap after the timer ran out, or a second tap, returns here, so onFinish fires once per
        // start().
        if (finished) {
            return;
        }
        finished = true;
        removeCallbacks(ticker);
        fraction = 1f;
        invalidate();
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating tick once the view leaves the window; detaching does not call the
        // listener.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 56 dp square; resolveSize lets an exact or smaller parent size win.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Taking the stroke width off the radius keeps the ring's stroke inside the view's bounds.
        float r = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, bgPaint);
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(arcRect, -90, 360 * (1 - fraction), false, ringPaint);
        long secondsLeft = (long) Math.ceil(duration * (1 - fraction) / 1000.0);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // The baselines put the seconds in the line height just above cy and the skip label in the
        // one just below, so the pair is centred vertically.
        canvas.drawText(secondsLeft + "s", cx, cy - lineHeight / 2 - fm.ascent - lineHeight / 2, textPaint);
        canvas.drawText(getContext().getString(R.string.widget_skip), cx, cy - fm.ascent - lineHeight / 2 + lineHeight / 2, textPaint);
    }
}
