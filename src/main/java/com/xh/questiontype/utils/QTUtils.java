package com.xh.questiontype.utils;

import android.content.Context;
import android.util.TypedValue;

import java.util.Collection;

/**
 * Small helpers of the question views.
 */
public final class QTUtils {

    private QTUtils() {
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * The option key of an index: 0 gives "A", 1 gives "B" ...
     */
    public static String indexToOptionKey(int index) {
        return String.valueOf((char) ('A' + index));
    }
}
