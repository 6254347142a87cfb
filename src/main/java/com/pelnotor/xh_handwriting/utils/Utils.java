/*
 * Null-tolerant collection checks: a null collection counts as empty, so isListNotEmpty returns
 * false for null.
 */
package com.pelnotor.xh_handwriting.utils;

import java.util.Collection;

public final class Utils {

    private Utils() {
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }
}
