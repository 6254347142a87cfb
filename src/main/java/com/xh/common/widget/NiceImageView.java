/*
 * The constructor reads the clip and border attributes once. onDraw rebuilds the clip path from
 * the padded content box on each draw and lets the ImageView draw inside that clip between save
 * and restore. It then strokes the border outside the clip. The circle option takes precedence
 * over the corner radius, and with neither the clip is the plain padded rectangle.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.xh.common.R;

/**
 * ImageView clipped to a circle ({@code niv_isCircle}) or to rounded corners
 * ({@code niv_cornerRadius}), with an optional border ({@code niv_borderWidth},
 * {@code niv_borderColor}) drawn on the clip's edge. Used for heads and badges.
 */
public class NiceImageView extends AppCompatImageView {
    private boolean isCircle;
    private float cornerRadius;
    private float borderWidth;
    /**
     * White by default; it stays white when niv_borderColor is absent or no attributes are given.
     */
    private int borderColor = 0xFFFFFFFF;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
            isCircle = a.getBoolean(R.styleable.NiceImageView_niv_isCircle, false);
            cornerRadius = a.getDimension(R.styleable.NiceImageView_niv_cornerRadius, 0);
            borderWidth = a.getDimension(R.styleable.NiceImageView_niv_borderWidth, 0);
            borderColor = a.getColor(R.styleable.NiceImageView_niv_borderColor, borderColor);
            a.recycle();
        }
        // Only the stroke style is fixed here; the width and colour are applied at draw time.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (isCircle) {
            // The circle's diameter is the shorter side of the padded box, centred in it, so a
            // non-square image is cropped to a centred circle.
            clipPath.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else if (cornerRadius > 0) {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            clipPath.addRect(rect, Path.Direction.CW);
        }
        // Save and restore limit the clip to the image alone, so the border drawn afterwards is
        // not cut off.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // Insetting by half the stroke keeps the whole border inside the clip edge: a 4px
            // border is stroked along a shape 2px inside it.
            float half = borderWidth / 2;
            if (isCircle) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2 - half, borderPaint);
            } else {
                RectF inner = new RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half);
                // With a zero corner radius this strokes a plain rectangle.
                canvas.drawRoundRect(inner, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}
