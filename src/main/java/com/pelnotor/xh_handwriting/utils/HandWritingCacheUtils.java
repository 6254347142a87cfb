package com.pelnotor.xh_handwriting.utils;

/**
 * Rounding of coordinates before they are kept or written into strokes.
 */
public final class HandWritingCacheUtils {

    private HandWritingCacheUtils() {
    }

    /**
     * Rounds half up to one decimal place: 12.34 gives 12.3 and 12.35 gives 12.4.
     */
    public static float keepDecimalPoint1(float value) {
        return Math.round(value * 10f) / 10f;
    }

    public static float keepDecimalPoint2(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
