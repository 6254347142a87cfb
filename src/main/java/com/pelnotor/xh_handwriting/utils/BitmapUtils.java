package com.pelnotor.xh_handwriting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Bitmaps of the handwriting views: scaled resources and the rubber cursor.
 */
public final class BitmapUtils {
    /**
     * Side of the default rubber in pixels; getRubberBitmap(n) divides it by n.
     */
    public static final int DEF_RUBBER_SIZE = 48;

    private BitmapUtils() {
    }

    /**
     * The resource resId drawn into a width x height bitmap, or null if it cannot be read.
     */
    public static Bitmap getBitmap(Context context, int resId, int width, int height) {
        if (context == null || width <= 0 || height <= 0)
            return null;
        try {
            Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
            if (src != null)
                return Bitmap.createScaledBitmap(src, width, height, true);
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null)
                return null;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            HWLogUtils.e("BitmapUtils", "getBitmap failed", e);
            return null;
        }
    }

    public static Bitmap getDefRubberBitmap() {
        return createRubberBitmap(DEF_RUBBER_SIZE);
    }

    /**
     * A rubber 1/divisor the default size, at least 4px.
     */
    public static Bitmap getRubberBitmap(int divisor) {
        int size = divisor <= 0 ? DEF_RUBBER_SIZE : Math.max(4, DEF_RUBBER_SIZE / divisor);
        return createRubberBitmap(size);
    }

    private static Bitmap createRubberBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.WHITE);
        canvas.drawRect(0, 0, size, size, fill);
        Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);
        edge.setStyle(Paint.Style.STROKE);
        edge.setColor(Color.GRAY);
        edge.setStrokeWidth(2);
        canvas.drawRect(1, 1, size - 1, size - 1, edge);
        return bitmap;
    }

    /**
     * The part of src inside the given bounds, clipped to src.
     */
    public static Bitmap cropBitmap(Bitmap src, int left, int top, int right, int bottom) {
        if (src == null)
            return null;
        int l = Math.max(0, left);
        int t = Math.max(0, top);
        int r = Math.min(src.getWidth(), right);
        int b = Math.min(src.getHeight(), bottom);
        if (r <= l || b <= t)
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return Bitmap.createBitmap(src, l, t, r - l, b - t);
    }
}
