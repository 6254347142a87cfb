/*
 * Draws a radar chart and handles taps and drags on it. addData appends a data set and restarts
 * the grow-in animation, whose progress scales every polygon, so earlier sets shrink and regrow
 * too. onDraw takes the vertex count from the longer of the label list and the value lists, and
 * draws nothing below three. It reserves four text heights for the labels, then draws the web
 * rings, spokes, data polygons, labels and the high-value icon. It also stores each label's box in
 * textRects. onTouchEvent tests taps against those boxes and turns drags into rotation, so hits
 * always refer to the last drawn frame.
 */
package com.xh.common.widget.radarview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar (spider) chart, e.g. a student's mastery per knowledge point. Each vertex is one label
 * ({@link #setVertexText}); each {@link RadarData} is drawn as a filled polygon whose corner on a
 * spoke lies at value / max value of the spoke's length. New data grows out from the centre.
 * Labels may have several lines; tapping a label tells the {@link OnVerTextClickListener} its
 * index. {@link #setHighIconResid} puts an icon beside the vertex with the highest value of the
 * first data set. When rotation is enabled a horizontal drag turns the chart.
 */
public class RadarView extends View {

    public interface OnVerTextClickListener {
        void onVerTextClick(int index);
    }

    /**
     * Number of concentric web rings, evenly spaced from the centre out to the radius.
     */
    private static final int WEB_LAYERS = 5;

    private final List<RadarData> dataList = new ArrayList<>();
    private final List<String> vertexTexts = new ArrayList<>();
    /**
     * Label hit boxes, rebuilt on every draw; empty before the first draw or when there are fewer
     * than three vertices.
     */
    private final List<RectF> textRects = new ArrayList<>();
    /**
     * Values are divided by this; a value of 0 or less is treated as 1 in onDraw.
     */
    private float maxValue = 100f;
    private boolean rotationEnable = true;
    private int highIconResId;
    /**
     * Cached bitmap of highIconResId, loaded on first draw and dropped whenever the id changes.
     */
    private Bitmap highIcon;
    private OnVerTextClickListener onVerTextClickListener;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * Scale factor of every data polygon: 0 is all points at the centre, 1 is full size.
     */
    private float animProgress = 1f;
    private ValueAnimator animator;
    /**
     * Extra rotation in degrees, added to every vertex angle.
     */
    private float rotation;
    private float downX;
    private boolean dragging;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setStrokeWidth(density);
        webPaint.setColor(0xFFDDE3EE);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRotationEnable(boolean enable) {
        this.rotationEnable = enable;
        if (!enable) {
            // Only disabling resets the rotation; enabling keeps whatever angle there is.
            rotation = 0;
            invalidate();
        }
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setOnVerTextClickListener(OnVerTextClickListener listener) {
        this.onVerTextClickListener = listener;
    }

    /** The icon beside the vertex with the highest value; 0 for none. */
    public int getHighIconResid() {
        return highIconResId;
    }

    public void setHighIconResid(int resId) {
        this.highIconResId = resId;
        highIcon = null;
        invalidate();
    }

    public void clearRadarData() {
        // Also leaves animProgress at 1, so data added later starts from a known state.
        cancleAnime();
        dataList.clear();
        invalidate();
    }

    public void addData(RadarData data) {
        if (data == null) {
            return;
        }
        dataList.add(data);
        // Restarting the animation makes every data set, not only the new one, grow from the
        // centre again.
        startAnime();
    }

    public void setVertexText(List<String> texts) {
        vertexTexts.clear();
        if (texts != null) {
            vertexTexts.addAll(texts);
        }
        invalidate();
    }

    /** Stops the grow-in animation and shows the data at full size. */
    public void cancleAnime() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Set to 1 so an interrupted animation leaves the data drawn at full size instead of
        // frozen part way.
        animProgress = 1f;
    }

    private void startAnime() {
        cancleAnime();
        // Set before starting so any draw before the first update shows the data at the centre.
        animProgress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            animProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancleAnime();
        super.onDetachedFromWindow();
    }

    private int vertexCount() {
        // E.g. five labels and a data set with six values give six spokes, and the sixth label is
        // drawn empty.
        int count = vertexTexts.size();
        for (RadarData data : dataList) {
            count = Math.max(count, data.getValue().size());
        }
        return count;
    }

    private float angleOf(int index, int count) {
        // Vertex 0 points straight up; e.g. with four vertices and no rotation, vertex 1 is at 0
        // rad, i.e. three o'clock, and the order is clockwise.
        return (float) (-Math.PI / 2 + 2 * Math.PI * index / count + Math.toRadians(rotation));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = vertexCount();
        textRects.clear();
        // textRects is cleared before this return, so taps find no label while the chart is not
        // drawn.
        if (count < 3) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Space of four text sizes is kept outside the web; each label is centred halfway into it.
        float textSpace = textPaint.getTextSize() * 4;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - textSpace;
        if (radius <= 0) {
            return;
        }
        // web
        for (int layer = 1; layer <= WEB_LAYERS; layer++) {
            float r = radius * layer / WEB_LAYERS;
            path.reset();
            for (int i = 0; i < count; i++) {
                float a = angleOf(i, count);
                float x = cx + (float) (r * Math.cos(a));
                float y = cy + (float) (r * Math.sin(a));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < count; i++) {
            float a = angleOf(i, count);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), webPaint);
        }
        // data
        float max = maxValue > 0 ? maxValue : 1f;
        for (RadarData data : dataList) {
            path.reset();
            List<Float> values = data.getValue();
            for (int i = 0; i < count; i++) {
                // A missing or null value counts as 0, putting that corner at the centre.
                float v = i < values.size() && values.get(i) != null ? values.get(i) : 0f;
                // E.g. radius 100, value 80, max 100 and animation at 0.5 give 40px; values above
                // max are clamped to the outer ring.
                float r = radius * Math.max(0f, Math.min(1f, v / max)) * animProgress;
                float a = angleOf(i, count);
                float x = cx + (float) (r * Math.cos(a));
                float y = cy + (float) (r * Math.sin(a));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            dataPaint.setStyle(Paint.Style.FILL);
            dataPaint.setColor(data.getColor());
            // Overrides the colour's own alpha for the fill only; setColor for the outline below
            // restores the data colour's alpha.
            dataPaint.setAlpha(90);
            canvas.drawPath(path, dataPaint);
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            dataPaint.setColor(data.getColor());
            canvas.drawPath(path, dataPaint);
        }
        // labels
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        for (int i = 0; i < count; i++) {
            String text = i < vertexTexts.size() ? vertexTexts.get(i) : "";
            // A label breaks into lines at "\n"; a null label is drawn as one empty line.
            String[] lines = text == null ? new String[]{""} : text.split("\n");
            float a = angleOf(i, count);
            float lx = cx + (float) ((radius + textSpace / 2) * Math.cos(a));
            float ly = cy + (float) ((radius + textSpace / 2) * Math.sin(a));
            float blockHeight = lineHeight * lines.length;
            // The line block is centred vertically on the label point; the centre text alignment
            // centres each line horizontally.
            float top = ly - blockHeight / 2;
            float maxWidth = 0;
            for (int l = 0; l < lines.length; l++) {
                // Each line's baseline is its top plus the ascent's size, since ascent is
                // negative.
                canvas.drawText(lines[l], lx, top + l * lineHeight - fm.ascent, textPaint);
                maxWidth = Math.max(maxWidth, textPaint.measureText(lines[l]));
            }
            // The box is as wide as the widest line, and it feeds both tap hits and the icon's
            // position.
            textRects.add(new RectF(lx - maxWidth / 2, top, lx + maxWidth / 2, top + blockHeight));
        }
        // Must run after the labels because the icon is placed from textRects.
        drawHighIcon(canvas, count, cx, cy, radius);
    }

    private void drawHighIcon(Canvas canvas, int count, float cx, float cy, float radius) {
        if (highIconResId == 0 || dataList.isEmpty() || dataList.get(0).getValue().isEmpty()) {
            return;
        }
        List<Float> values = dataList.get(0).getValue();
        int highIndex = 0;
        // Finds the highest value of the first data set within the drawn vertices; null values
        // never win and ties keep the earlier index, e.g. [60, 90, 90] gives 1.
        for (int i = 1; i < values.size() && i < count; i++) {
            if (values.get(i) != null && (values.get(highIndex) == null || values.get(i) > values.get(highIndex))) {
                highIndex = i;
            }
        }
        if (highIcon == null) {
            highIcon = loadIcon(highIconResId);
        }
        // No icon is drawn if the resource could not be loaded.
        if (highIcon == null || highIndex >= textRects.size()) {
            return;
        }
        RectF rect = textRects.get(highIndex);
        // The icon sits 4dp to the right of the label's box, centred on it vertically.
        float left = rect.right + 4 * getResources().getDisplayMetrics().density;
        canvas.drawBitmap(highIcon, left, rect.centerY() - highIcon.getHeight() / 2f, null);
    }

    private Bitmap loadIcon(int resId) {
        // decodeResource returns null for resources it cannot decode as a bitmap, such as vector
        // drawables; these are then drawn into a new bitmap below.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable == null) {
            return null;
        }
        // A 16dp square is used when the drawable reports no intrinsic size.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawColor(Color.TRANSPARENT);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                // Returning true keeps the following move and up events of this gesture coming to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnable) {
                    float dx = event.getX() - downX;
                    // Movement must first exceed 10px; after that every move rotates the chart.
                    if (dragging || Math.abs(dx) > 10) {
                        dragging = true;
                        // One degree for every 3px of drag, e.g. 30px turns the chart by 10°;
                        // resetting downX makes each move add only its own distance.
                        rotation += dx / 3f;
                        downX = event.getX();
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that rotated the chart never counts as a label tap; each label's box
                // is enlarged by 12px on every side for the hit test.
                if (!dragging) {
                    for (int i = 0; i < textRects.size(); i++) {
                        RectF r = new RectF(textRects.get(i));
                        r.inset(-12, -12);
                        if (r.contains(event.getX(), event.getY())) {
                            if (onVerTextClickListener != null) {
                                onVerTextClickListener.onVerTextClick(i);
                            }
                            performClick();
                            // Only the first label box that contains the tap is reported.
                            break;
                        }
                    }
                }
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
