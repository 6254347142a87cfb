package com.pelnotor.xh_handwriting.utils;

import android.graphics.Color;

/**
 * Angles and points on circles.
 */
public final class ArcUtils {
    /**
     * Colour of the dashed edge around a shape being edited.
     */
    public static int sDashLineColor = Color.parseColor("#3A8DFF");

    private ArcUtils() {
    }

    /**
     * The angle of (x, y) seen from the centre (cx, cy), in degrees from 0 to 360, clockwise from
     * the positive x axis (screen y points down).
     */
    public static float getArcDegree(float cx, float cy, float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - cy, x - cx));
        if (degrees < 0)
            degrees += 360;
        return (float) degrees;
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The point at degrees on the circle of radius r around (cx, cy).
     */
    public static float[] getPointOnCircle(float cx, float cy, float r, float degrees) {
        double rad = Math.toRadians(degrees);
        return new float[]{(float) (cx + r * Math.cos(rad)), (float) (cy + r * Math.sin(rad))};
    }

    /**
     * The clockwise sweep from start to end, in (0, 360].
     */
    public static float getSweepDegree(float startDegrees, float endDegrees) {
        float sweep = (endDegrees - startDegrees) % 360;
        if (sweep <= 0)
            sweep += 360;
        return sweep;
    }
}
