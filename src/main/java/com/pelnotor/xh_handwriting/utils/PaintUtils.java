/*
 * Builds the Paint objects used for strokes, dashed edges, bitmaps and erasing. The getters backed
 * by a static field lazily create one shared instance, so a caller that alters it alters it for
 * every user. The other methods return a new Paint on each call.
 */
package com.pelnotor.xh_handwriting.utils;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 * Paints of the handwriting views.
 */
public final class PaintUtils {
    private static Paint sAreaEdgePaint;
    private static Paint sBitmapPaint;
    private static Paint sGrayEdgePaint;

    private PaintUtils() {
    }

    /**
     * A round-capped stroke paint of the given colour and width.
     */
    public static Paint getStrokePaint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * A 1px dashed edge paint.
     */
    public static Paint getNewEdgePaint(int color) {
        Paint paint = getStrokePaint(color, 1f);
        // Butt caps end each dash exactly at its length, while round caps would add half the width
        // to both ends of the 8-on, 6-off pattern.
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        return paint;
    }

    public static Paint getAreaEdgePaint() {
        if (sAreaEdgePaint == null)
            sAreaEdgePaint = getNewEdgePaint(ArcUtils.sDashLineColor);
        return sAreaEdgePaint;
    }

    public static Paint getGrayEdgePaint() {
        if (sGrayEdgePaint == null)
            sGrayEdgePaint = getNewEdgePaint(Color.GRAY);
        return sGrayEdgePaint;
    }

    public static Paint getBitmapPaint() {
        if (sBitmapPaint == null)
            sBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        return sBitmapPaint;
    }

    /**
     * A filled paint of the given colour.
     */
    public static Paint getPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public static PathEffect initDashPathEffect() {
        // Dashes are 16 on and 10 off, twice as coarse as the edge paint's 8 and 6.
        return new DashPathEffect(new float[]{16, 10}, 0);
    }

    /**
     * Sets or, with null, clears the dash of paint.
     */
    public static void updateDash(Paint paint, PathEffect effect) {
        if (paint != null)
            paint.setPathEffect(effect);
    }

    /**
     * A paint that clears what it draws over.
     */
    public static Paint getRubberPaint(float width) {
        Paint paint = getStrokePaint(Color.TRANSPARENT, width);
        // CLEAR mode zeroes the pixels under the stroke, so the transparent colour set above does
        // not affect the result.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
        return paint;
    }
}
