package com.xh.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for the exercise pages.
 */
public class BrushMathUtil {

    private BrushMathUtil() {
    }

    /**
     * The value rounded half up to the given number of decimals, as text with exactly that many
     * decimals: (66.666, 1) gives "66.7", (80, 1) gives "80.0".
     */
    public static String scaleDouble(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
