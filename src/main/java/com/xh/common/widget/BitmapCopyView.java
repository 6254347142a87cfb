/*
 * Holds one drawable from the bcv_src attribute and paints it in onDraw only once the view has a
 * non-zero size. A bitmap is drawn through a BitmapShader that clamps sideways and repeats
 * downwards, scaled evenly so the bitmap's width matches the view's. Any other drawable is simply
 * given the whole view as its bounds.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.xh.common.R;

/**
 * Background that repeats a picture ({@code bcv_src}) downwards, scaled to the view's width, as
 * often as needed to fill whatever height the view is given (e.g. the honour shelves behind a
 * list of any length). A non-bitmap drawable is simply stretched.
 */
public class BitmapCopyView extends View {
    private Drawable source;
    /**
     * FILTER_BITMAP smooths the bitmap when it is scaled.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused on every draw; setScale overwrites it each time, so scaling never piles up.
     */
    private final android.graphics.Matrix matrix = new android.graphics.Matrix();

    public BitmapCopyView(Context context) {
        this(context, null);
    }

    public BitmapCopyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmapCopyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BitmapCopyView);
            source = a.getDrawable(R.styleable.BitmapCopyView_bcv_src);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (source instanceof BitmapDrawable && ((BitmapDrawable) source).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) source).getBitmap();
            // CLAMP across and REPEAT down: once scaled, the width already fits, and the height
            // repeats as often as the view needs.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
            // Example: a 360 px wide bitmap in a 1080 px wide view gives scale 3, so a 200 px tall
            // bitmap repeats every 600 px. One scale for both axes keeps the picture's
            // proportions.
            float scale = (float) getWidth() / bitmap.getWidth();
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // The shader is rebuilt on each draw, so a change of width is picked up without any
            // extra state.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else {
            source.setBounds(0, 0, getWidth(), getHeight());
            source.draw(canvas);
        }
    }
}
