package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the BubbleView library's BubbleTextView (library not served): a TextView drawn on a
 * rounded bubble with a triangular arrow on the side given by its arrow direction. Padding on the
 * arrow side makes room for the arrow.
 */
public class BubbleTextView extends TextView implements BubbleStyle {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private ArrowDirection arrowDirection = ArrowDirection.None;
    private int fillColor = 0xCC000000;
    private float cornerRadius;
    private final float arrowHeight;
    private final float arrowWidth;
    private float arrowPosition = -1;
    private final int basePadding;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub's constructor passes attrs only to TextView and reads no bubble attributes from
     * it, so the corner radius (4 dp), arrow height (6 dp), arrow width (12 dp), padding (8 dp)
     * and fill colour are fixed defaults. The BubbleView library's BubbleTextView instead reads
     * XML attributes such as bb_arrowDirection and bb_cornerRadius.
     */
    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 4 * density;
        arrowHeight = 6 * density;
        arrowWidth = 12 * density;
        basePadding = (int) (8 * density);
        setTextColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        applyPadding();
    }

    private void applyPadding() {
        int a = (int) arrowHeight;
        setPadding(basePadding + (arrowDirection == ArrowDirection.Left ? a : 0),
                basePadding + (arrowDirection == ArrowDirection.Up ? a : 0),
                basePadding + (arrowDirection == ArrowDirection.Right ? a : 0),
                basePadding + (arrowDirection == ArrowDirection.Down ? a : 0));
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction == null ? ArrowDirection.None : direction;
        applyPadding();
        invalidate();
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    @Override
    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public void setArrowPosition(float x) {
        arrowPosition = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        rect.set(arrowDirection == ArrowDirection.Left ? arrowHeight : 0,
                arrowDirection == ArrowDirection.Up ? arrowHeight : 0,
                w - (arrowDirection == ArrowDirection.Right ? arrowHeight : 0),
                h - (arrowDirection == ArrowDirection.Down ? arrowHeight : 0));
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        float cx = arrowPosition >= 0 ? Math.max(rect.left + cornerRadius + arrowWidth / 2,
                Math.min(rect.right - cornerRadius - arrowWidth / 2, arrowPosition)) : w / 2;
        float cy = h / 2;
        Path arrow = new Path();
        switch (arrowDirection) {
            case Up:
                arrow.moveTo(cx - arrowWidth / 2, rect.top);
                arrow.lineTo(cx, 0);
                arrow.lineTo(cx + arrowWidth / 2, rect.top);
                break;
            case Down:
                arrow.moveTo(cx - arrowWidth / 2, rect.bottom);
                arrow.lineTo(cx, h);
                arrow.lineTo(cx + arrowWidth / 2, rect.bottom);
                break;
            case Left:
                arrow.moveTo(rect.left, cy - arrowWidth / 2);
                arrow.lineTo(0, cy);
                arrow.lineTo(rect.left, cy + arrowWidth / 2);
                break;
            case Right:
                arrow.moveTo(rect.right, cy - arrowWidth / 2);
                arrow.lineTo(w, cy);
                arrow.lineTo(rect.right, cy + arrowWidth / 2);
                break;
            default:
                break;
        }
        arrow.close();
        path.addPath(arrow);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
